// Stand-in for the shaded okio Sink: where a buffered sink's bytes go.
package h;

import java.io.IOException;

public interface m0 {
  void R(m source, long byteCount) throws IOException;

  void flush() throws IOException;

  void close() throws IOException;

  q0 r();
}

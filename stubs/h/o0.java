// Stand-in for the shaded okio Source: reads at most byteCount bytes into sink, -1 at its end.
package h;

import java.io.IOException;

public interface o0 {
  long c(m sink, long byteCount) throws IOException;
}

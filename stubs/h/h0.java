// Stand-in for the shaded okio RealBufferedSink: the buffer a, the closed flag b and the downstream c
// that h.s0.c_2's functions work on.
package h;

import h.s0.c_2;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class h0 implements n {
  public final m a = new m();
  public boolean b;
  public final m0 c;

  public h0(m0 c) {
    this.c = c;
  }

  // Moves complete segments downstream.
  public n I() {
    try {
      return c_2.c(this);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}

/*
 * Implements the operations of an h0 sink as static functions that all share its three fields: the
 * flag sink.b, the buffer sink.a and the downstream sink.c. Writes check sink.b, hand the data to
 * one of sink.a's methods, then call sink.I() and return its result, so that buffered bytes can
 * move on. b, c and d instead push bytes from sink.a into sink.c through sink.c.R, with a count
 * taken from sink.a, and skip the call when that count is zero. Once a has set sink.b, every
 * writing function except i and m throws IllegalStateException("closed").
 */
package h.s0;

import h.h0;
import h.m;
import h.n;
import h.o0;
import h.p;
import h.q0;

import i.b.a.d_2;

import java.io.EOFException;
import java.io.IOException;

public final class c_2 {
  /**
   * Both steps run even if the first fails. Remaining bytes go to sink.c, then sink.c is closed
   * anyway, and the first throwable wins. sink.b is set before the rethrow, so a failed close
   * still leaves the sink marked closed, and a second call returns at once.
   */
  public static final void a(@d_2 h0 sink) {
    if (sink.b) {
      return;
    }
    Throwable thrown = null;
    try {
      if (sink.a.d1() > 0L)
        sink.c.R(sink.a, sink.a.d1());
    } catch (Throwable e) {
      thrown = e;
    }
    try {
      sink.c.close();
    } catch (Throwable e) {
      if (thrown == null)
        thrown = e;
    }
    sink.b = true;
    if (thrown != null)
      c_2.<RuntimeException>sneakyThrow(thrown);
  }

  @d_2
  public static final n b(@d_2 h0 sink) throws IOException {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    // Differs from c only in taking the count from sink.a.d1() rather than sink.a.x0(). With a
    // count of zero, sink.c is never called.
    long byteCount = sink.a.d1();
    if (byteCount > 0L)
      sink.c.R(sink.a, byteCount);
    return sink;
  }

  @d_2
  public static final n c(@d_2 h0 sink) throws IOException {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    long byteCount = sink.a.x0();
    if (byteCount > 0L)
      sink.c.R(sink.a, byteCount);
    return sink;
  }

  public static final void d(@d_2 h0 sink) throws IOException {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    // sink.c.flush() runs even when nothing was moved.
    if (sink.a.d1() > 0L)
      sink.c.R(sink.a, sink.a.d1());
    sink.c.flush();
  }

  @d_2
  public static final q0 e(@d_2 h0 sink) {
    return sink.c.r();
  }

  @d_2
  public static final String f(@d_2 h0 sink) {
    // With sink.c printing as "X" this gives "buffer(X)".
    return "buffer(" + sink.c + ')';
  }

  @d_2
  public static final n g(@d_2 h0 sink, @d_2 p byteString) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.g0(byteString);
    return sink.I();
  }

  @d_2
  public static final n h(@d_2 h0 sink, @d_2 p byteString, int offset, int byteCount) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.v(byteString, offset, byteCount);
    return sink.I();
  }

  @d_2
  public static final n i(@d_2 h0 sink, @d_2 o0 source, long byteCount) throws IOException {
    // No closed check here. Each pass asks source for at most the bytes still owed. For example,
    // byteCount 10 read as 6 then 4 makes two passes and two sink.I() calls. A -1 before the count
    // is met throws EOFException, and bytes already read stay in sink.a.
    long remainingByteCount = byteCount;
    while (remainingByteCount > 0L) {
      long read = source.c(sink.a, remainingByteCount);
      if (read == -1L)
        throw new EOFException();
      remainingByteCount -= read;
      sink.I();
    }
    return sink;
  }

  @d_2
  public static final n j(@d_2 h0 sink, @d_2 byte[] source) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.e0(source);
    return sink.I();
  }

  @d_2
  public static final n k(@d_2 h0 sink, @d_2 byte[] source, int offset, int byteCount) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.P(source, offset, byteCount);
    return sink.I();
  }

  /**
   * The result of sink.I() is dropped, since this returns nothing.
   */
  public static final void l(@d_2 h0 sink, @d_2 m source, long byteCount) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.R(source, byteCount);
    sink.I();
  }

  /**
   * Reads at most 8192 bytes per call until the source returns -1, calling sink.I() after each
   * chunk. It returns the byte total, which is 0 for a source already at its end.
   */
  public static final long m(@d_2 h0 sink, @d_2 o0 source) throws IOException {
    long total = 0L;
    while (true) {
      long read = source.c(sink.a, 8192);
      if (read == -1L)
        return total;
      total += read;
      sink.I();
    }
  }

  /**
   * n through y share one pattern and differ only in which sink.a method receives the value.
   */
  @d_2
  public static final n n(@d_2 h0 sink, int value) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.C(value);
    return sink.I();
  }

  @d_2
  public static final n o(@d_2 h0 sink, long value) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.o0(value);
    return sink.I();
  }

  @d_2
  public static final n p(@d_2 h0 sink, long value) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.U(value);
    return sink.I();
  }

  @d_2
  public static final n q(@d_2 h0 sink, int value) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.w(value);
    return sink.I();
  }

  @d_2
  public static final n r(@d_2 h0 sink, int value) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.A(value);
    return sink.I();
  }

  @d_2
  public static final n s(@d_2 h0 sink, long value) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.m0(value);
    return sink.I();
  }

  @d_2
  public static final n t(@d_2 h0 sink, long value) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.x(value);
    return sink.I();
  }

  @d_2
  public static final n u(@d_2 h0 sink, int value) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.t(value);
    return sink.I();
  }

  @d_2
  public static final n v(@d_2 h0 sink, int value) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.L(value);
    return sink.I();
  }

  @d_2
  public static final n w(@d_2 h0 sink, @d_2 String string) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.M(string);
    return sink.I();
  }

  @d_2
  public static final n x(@d_2 h0 sink, @d_2 String string, int beginIndex, int endIndex) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    sink.a.S(string, beginIndex, endIndex);
    return sink.I();
  }

  @d_2
  public static final n y(@d_2 h0 sink, int codePoint) {
    if (sink.b) {
      throw new IllegalStateException("closed".toString());
    }
    // codePoint is passed on unchanged. This function itself checks only the closed flag.
    sink.a.u(codePoint);
    return sink.I();
  }

  // Rethrows any throwable without declaring it as checked.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * Implements the operations of a RealBufferedSink as static functions that all share its three
 * fields: the flag sink.closed, the buffer sink.bufferField and the downstream sink.sink. Writes
 * check sink.closed, hand the data to one of sink.bufferField's methods, then call
 * sink.emitCompleteSegments() and return its result, so that buffered bytes can move on. b, c and
 * d instead push bytes from sink.bufferField into sink.sink through sink.sink.write, with a count
 * taken from sink.bufferField, and skip the call when that count is zero. Once a has set
 * sink.closed, every writing function except i and m throws IllegalStateException("closed").
 */
package h.s0;

import java.io.EOFException;
import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.RealBufferedSink;
import okio.Segment;
import okio.Source;
import okio.Timeout;

import org.jetbrains.annotations.NotNull;

public final class c_2 {
  /**
   * Both steps run even if the first fails. Remaining bytes go to sink.sink, then sink.sink is
   * closed anyway, and the first throwable wins. sink.closed is set before the rethrow, so a failed
   * close still leaves the sink marked closed, and a second call returns at once.
   */
  public static final void a(@NotNull RealBufferedSink sink) {
    if (sink.closed) {
      return;
    }
    Throwable thrown = null;
    try {
      if (sink.bufferField.size() > 0L)
        sink.sink.write(sink.bufferField, sink.bufferField.size());
    } catch (Throwable e) {
      thrown = e;
    }
    try {
      sink.sink.close();
    } catch (Throwable e) {
      if (thrown == null)
        thrown = e;
    }
    sink.closed = true;
    if (thrown != null)
      c_2.<RuntimeException>sneakyThrow(thrown);
  }

  @NotNull
  public static final BufferedSink b(@NotNull RealBufferedSink sink) throws IOException {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    // Differs from c only in taking the count from sink.bufferField.size() rather than
    // completeSegmentByteCount(). With a count of zero, sink.sink is never called.
    long byteCount = sink.bufferField.size();
    if (byteCount > 0L)
      sink.sink.write(sink.bufferField, byteCount);
    return sink;
  }

  @NotNull
  public static final BufferedSink c(@NotNull RealBufferedSink sink) throws IOException {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    long byteCount = sink.bufferField.completeSegmentByteCount();
    if (byteCount > 0L)
      sink.sink.write(sink.bufferField, byteCount);
    return sink;
  }

  public static final void d(@NotNull RealBufferedSink sink) throws IOException {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    // sink.sink.flush() runs even when nothing was moved.
    if (sink.bufferField.size() > 0L)
      sink.sink.write(sink.bufferField, sink.bufferField.size());
    sink.sink.flush();
  }

  @NotNull
  public static final Timeout e(@NotNull RealBufferedSink sink) {
    return sink.sink.timeout();
  }

  @NotNull
  public static final String f(@NotNull RealBufferedSink sink) {
    // With sink.sink printing as "X" this gives "buffer(X)".
    return "buffer(" + sink.sink + ')';
  }

  @NotNull
  public static final BufferedSink g(@NotNull RealBufferedSink sink,
      @NotNull ByteString byteString) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.write(byteString);
    return sink.emitCompleteSegments();
  }

  @NotNull
  public static final BufferedSink h(@NotNull RealBufferedSink sink,
      @NotNull ByteString byteString, int offset, int byteCount) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.write(byteString, offset, byteCount);
    return sink.emitCompleteSegments();
  }

  @NotNull
  public static final BufferedSink i(@NotNull RealBufferedSink sink, @NotNull Source source,
      long byteCount) throws IOException {
    // No closed check here. Each pass asks source for at most the bytes still owed. For example,
    // byteCount 10 read as 6 then 4 makes two passes and two sink.emitCompleteSegments() calls. A
    // -1 before the count is met throws EOFException, and bytes already read stay in
    // sink.bufferField.
    long remainingByteCount = byteCount;
    while (remainingByteCount > 0L) {
      long read = source.read(sink.bufferField, remainingByteCount);
      if (read == -1L)
        throw new EOFException();
      remainingByteCount -= read;
      sink.emitCompleteSegments();
    }
    return sink;
  }

  @NotNull
  public static final BufferedSink j(@NotNull RealBufferedSink sink, @NotNull byte[] source) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.write(source);
    return sink.emitCompleteSegments();
  }

  @NotNull
  public static final BufferedSink k(@NotNull RealBufferedSink sink, @NotNull byte[] source,
      int offset, int byteCount) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.write(source, offset, byteCount);
    return sink.emitCompleteSegments();
  }

  /**
   * The result of sink.emitCompleteSegments() is dropped, since this returns nothing.
   */
  public static final void l(@NotNull RealBufferedSink sink, @NotNull Buffer source,
      long byteCount) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.write(source, byteCount);
    sink.emitCompleteSegments();
  }

  /**
   * Reads at most one segment (8192 bytes) per call until the source returns -1, calling
   * sink.emitCompleteSegments() after each chunk. It returns the byte total, which is 0 for a
   * source already at its end.
   */
  public static final long m(@NotNull RealBufferedSink sink, @NotNull Source source)
      throws IOException {
    long total = 0L;
    while (true) {
      long read = source.read(sink.bufferField, Segment.SIZE);
      if (read == -1L)
        return total;
      total += read;
      sink.emitCompleteSegments();
    }
  }

  /**
   * n through y share one pattern and differ only in which sink.bufferField method receives the
   * value.
   */
  @NotNull
  public static final BufferedSink n(@NotNull RealBufferedSink sink, int value) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.writeByte(value);
    return sink.emitCompleteSegments();
  }

  @NotNull
  public static final BufferedSink o(@NotNull RealBufferedSink sink, long value) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.writeDecimalLong(value);
    return sink.emitCompleteSegments();
  }

  @NotNull
  public static final BufferedSink p(@NotNull RealBufferedSink sink, long value) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.writeHexadecimalUnsignedLong(value);
    return sink.emitCompleteSegments();
  }

  @NotNull
  public static final BufferedSink q(@NotNull RealBufferedSink sink, int value) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.writeInt(value);
    return sink.emitCompleteSegments();
  }

  @NotNull
  public static final BufferedSink r(@NotNull RealBufferedSink sink, int value) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.writeIntLe(value);
    return sink.emitCompleteSegments();
  }

  @NotNull
  public static final BufferedSink s(@NotNull RealBufferedSink sink, long value) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.writeLong(value);
    return sink.emitCompleteSegments();
  }

  @NotNull
  public static final BufferedSink t(@NotNull RealBufferedSink sink, long value) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.writeLongLe(value);
    return sink.emitCompleteSegments();
  }

  @NotNull
  public static final BufferedSink u(@NotNull RealBufferedSink sink, int value) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.writeShort(value);
    return sink.emitCompleteSegments();
  }

  @NotNull
  public static final BufferedSink v(@NotNull RealBufferedSink sink, int value) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.writeShortLe(value);
    return sink.emitCompleteSegments();
  }

  @NotNull
  public static final BufferedSink w(@NotNull RealBufferedSink sink, @NotNull String string) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.writeUtf8(string);
    return sink.emitCompleteSegments();
  }

  @NotNull
  public static final BufferedSink x(@NotNull RealBufferedSink sink, @NotNull String string,
      int beginIndex, int endIndex) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    sink.bufferField.writeUtf8(string, beginIndex, endIndex);
    return sink.emitCompleteSegments();
  }

  @NotNull
  public static final BufferedSink y(@NotNull RealBufferedSink sink, int codePoint) {
    if (sink.closed) {
      throw new IllegalStateException("closed");
    }
    // codePoint is passed on unchanged. This function itself checks only the closed flag.
    sink.bufferField.writeUtf8CodePoint(codePoint);
    return sink.emitCompleteSegments();
  }

  // Rethrows any throwable without declaring it as checked.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

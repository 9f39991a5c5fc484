/*
 * Calls c_2's static methods on okio RealBufferedSink objects and checks what reaches the
 * downstream sink, what stays in the sink's buffer, and how flush, close, timeout and description
 * pass through. Downstream records writes, flushes and closes, and can be set to fail. The source
 * helper hands out fixed chunk sizes and records each requested count, so the tests can check how
 * copies ask for data.
 */
package h.s0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;
import okio.ByteString;
import okio.RealBufferedSink;
import okio.Sink;
import okio.Source;
import okio.Timeout;

import org.junit.Test;

public class BufferedSinkFunctionsTest {
  /** A downstream that keeps what reaches it, counts flushes and closes, and can fail. */
  static class Downstream implements Sink {
    final Buffer bytes = new Buffer();
    int flushes;
    int closes;
    /**
     * When set, write throws before keeping any bytes, and close throws after the close has been
     * counted.
     */
    IOException writeFailure;
    IOException closeFailure;

    @Override public void write(Buffer source, long byteCount) throws IOException {
      if (writeFailure != null) throw writeFailure;
      bytes.write(source, byteCount);
    }

    @Override public void flush() {
      flushes++;
    }

    @Override public void close() throws IOException {
      closes++;
      if (closeFailure != null) throw closeFailure;
    }

    @Override public Timeout timeout() {
      return bytes.timeout();
    }

    @Override public String toString() {
      return "downstream";
    }
  }

  /** A source that gives chunks of the given sizes, then -1, and records what it was asked for. */
  static Source source(List<Long> asked, int... sizes) {
    return new Source() {
      int next;

      // Each request is recorded before it is answered, including the final one that returns -1;
      // each chunk is zero bytes of the listed size.
      @Override public long read(Buffer sink, long byteCount) {
        asked.add(byteCount);
        if (next == sizes.length) return -1L;
        sink.write(new byte[sizes[next]]);
        return sizes[next++];
      }

      @Override public Timeout timeout() {
        return Timeout.NONE;
      }

      @Override public void close() {
      }
    };
  }

  @Test public void writesLandDownstreamOnceSegmentsComplete() throws IOException {
    Buffer downstream = new Buffer();
    RealBufferedSink sink = new RealBufferedSink(downstream);
    c_2.w(sink, "a");
    c_2.x(sink, "xbcx", 1, 3);
    c_2.y(sink, 0x20AC);
    c_2.o(sink, -12L);
    c_2.p(sink, 255L);
    // Nothing has reached downstream yet. The expected text is 11 bytes: a, then bc from offsets 1
    // to 3, the euro sign's 3 UTF-8 bytes, -12 and ff.
    assertEquals(0L, downstream.size());
    c_2.b(sink);
    assertEquals("[text=abc\u20AC-12ff]", downstream.toString());
    c_2.j(sink, new byte[8192]);
    // The 8192-byte array fills one whole okio segment, so it reaches downstream and leaves the
    // sink's buffer empty.
    assertEquals(11L + 8192L, downstream.size());
    assertEquals(0L, sink.bufferField.size());

    downstream = new Buffer();
    sink = new RealBufferedSink(downstream);
    c_2.n(sink, 1);
    c_2.u(sink, 0x0203);
    c_2.v(sink, 0x0203);
    c_2.q(sink, 0x04050607);
    c_2.r(sink, 0x04050607);
    c_2.s(sink, 8L);
    c_2.t(sink, 8L);
    c_2.j(sink, new byte[] {9});
    c_2.k(sink, new byte[] {9, 10, 11}, 1, 1);
    c_2.g(sink, ByteString.of(new byte[] {12}));
    c_2.h(sink, ByteString.of(new byte[] {12, 13, 14}), 1, 1);
    Buffer buffer = new Buffer();
    buffer.write(new byte[] {15, 16});
    c_2.l(sink, buffer, 1L);
    c_2.b(sink);
    // Expected bytes: 01; 0203 then 0302; 04050607 then 07060504; 8 as eight bytes in both orders;
    // then 09, 0a, 0c, 0d and 0f, which are the single bytes picked from the arrays, byte strings
    // and buffer.
    assertEquals("[hex=0102030302040506070706050400000000000000080800000000000000090a0c0d0f]",
        downstream.toString());
  }

  @Test public void copiesExactCountOrAll() throws IOException {
    List<Long> asked = new ArrayList<>();
    RealBufferedSink sink = new RealBufferedSink(new Buffer());
    c_2.i(sink, source(asked, 6, 4), 10L);
    // The source gave 6 of the 10 bytes, so the second request was for the remaining 4.
    assertEquals(List.of(10L, 4L), asked);
    assertEquals(10L, sink.bufferField.size());

    sink = new RealBufferedSink(new Buffer());
    RealBufferedSink shortSink = sink;
    // A source that ends after 6 bytes leaves those 6 buffered and gives an EOFException. asked is
    // not cleared here, so it is cleared before the next check.
    assertThrows(EOFException.class, () -> c_2.i(shortSink, source(asked, 6), 10L));
    assertEquals(6L, sink.bufferField.size());

    asked.clear();
    assertEquals(10L, c_2.m(sink, source(asked, 6, 4)));
    // Reading everything asks for 8192 each time: chunks of 6 and 4, then the -1 end, for a total
    // of 10.
    assertEquals(List.of(8192L, 8192L, 8192L), asked);
    assertEquals(0L, c_2.m(sink, source(asked)));
  }

  @Test public void emitsAndFlushes() throws IOException {
    Downstream downstream = new Downstream();
    RealBufferedSink sink = new RealBufferedSink(downstream);
    c_2.w(sink, "abc");
    c_2.c(sink);
    // Three bytes fill no segment, so this call moves nothing downstream.
    assertEquals(0L, downstream.bytes.size());
    c_2.b(sink);
    assertEquals("[text=abc]", downstream.bytes.toString());
    c_2.d(sink);
    assertEquals(1, downstream.flushes);
    c_2.w(sink, "d");
    c_2.d(sink);
    assertEquals("[text=abcd]", downstream.bytes.toString());
    assertEquals(2, downstream.flushes);
  }

  @Test public void closeMovesTheRestAndRethrowsTheFirstFailure() {
    Downstream downstream = new Downstream();
    RealBufferedSink sink = new RealBufferedSink(downstream);
    c_2.w(sink, "abc");
    c_2.a(sink);
    assertEquals("[text=abc]", downstream.bytes.toString());
    assertEquals(1, downstream.closes);
    c_2.a(sink);
    assertEquals(1, downstream.closes);

    Downstream failing = new Downstream();
    failing.writeFailure = new IOException("write");
    failing.closeFailure = new IOException("close");
    RealBufferedSink failingSink = new RealBufferedSink(failing);
    c_2.w(failingSink, "abc");
    // Both the downstream write and close fail. The write failure is the one thrown, yet
    // downstream is still closed, the sink is marked closed, and a second close then does nothing.
    assertSame(failing.writeFailure, assertThrows(IOException.class, () -> c_2.a(failingSink)));
    assertEquals(1, failing.closes);
    assertTrue(failingSink.closed);
    c_2.a(failingSink);

    Downstream closeFails = new Downstream();
    closeFails.closeFailure = new IOException("close");
    // When only close fails, that failure reaches the caller.
    assertSame(closeFails.closeFailure, assertThrows(IOException.class, () -> c_2.a(new RealBufferedSink(closeFails))));
  }

  @Test public void timeoutAndDescriptionComeFromDownstream() {
    Downstream downstream = new Downstream();
    RealBufferedSink sink = new RealBufferedSink(downstream);
    assertSame(downstream.timeout(), c_2.e(sink));
    // The description wraps the downstream's toString.
    assertEquals("buffer(downstream)", c_2.f(sink));
  }

  @Test public void closedSinkRefusesWritesButNotCopies() throws IOException {
    RealBufferedSink sink = new RealBufferedSink(new Buffer());
    c_2.a(sink);
    List<org.junit.function.ThrowingRunnable> writes = List.of(() -> c_2.b(sink), () -> c_2.c(sink),
        () -> c_2.d(sink), () -> c_2.g(sink, ByteString.of(new byte[1])), () -> c_2.h(sink, ByteString.of(new byte[1]), 0, 1),
        () -> c_2.j(sink, new byte[1]), () -> c_2.k(sink, new byte[1], 0, 1), () -> c_2.l(sink, new Buffer(), 0L),
        () -> c_2.n(sink, 1), () -> c_2.o(sink, 1L), () -> c_2.p(sink, 1L), () -> c_2.q(sink, 1),
        () -> c_2.r(sink, 1), () -> c_2.s(sink, 1L), () -> c_2.t(sink, 1L), () -> c_2.u(sink, 1),
        () -> c_2.v(sink, 1), () -> c_2.w(sink, "a"), () -> c_2.x(sink, "a", 0, 1), () -> c_2.y(sink, 'a'));
    // Every write, emit and flush on a closed sink must throw IllegalStateException with the
    // message "closed".
    for (org.junit.function.ThrowingRunnable write : writes) {
      assertEquals("closed", assertThrows(IllegalStateException.class, write).getMessage());
    }
    // A zero-byte copy and an empty source are still expected to succeed on a closed sink,
    // returning the sink and 0.
    assertSame(sink, c_2.i(sink, source(new ArrayList<>()), 0L));
    assertEquals(0L, c_2.m(sink, source(new ArrayList<>())));
  }
}

// Stand-in for the shaded okio Buffer, handing each operation to okio's own Buffer.
package h;

import okio.Buffer;

public final class m implements m0, o0 {
  private final Buffer buffer = new Buffer();
  private final q0 timeout = new q0(buffer.timeout());

  public long d1() {
    return buffer.size();
  }

  public long x0() {
    return buffer.completeSegmentByteCount();
  }

  public void g0(p byteString) {
    buffer.write(byteString.byteString);
  }

  public void v(p byteString, int offset, int byteCount) {
    buffer.write(byteString.byteString, offset, byteCount);
  }

  public void e0(byte[] source) {
    buffer.write(source);
  }

  public void P(byte[] source, int offset, int byteCount) {
    buffer.write(source, offset, byteCount);
  }

  @Override
  public void R(m source, long byteCount) {
    buffer.write(source.buffer, byteCount);
  }

  public void C(int b) {
    buffer.writeByte(b);
  }

  public void o0(long v) {
    buffer.writeDecimalLong(v);
  }

  public void U(long v) {
    buffer.writeHexadecimalUnsignedLong(v);
  }

  public void w(int i) {
    buffer.writeInt(i);
  }

  public void A(int i) {
    buffer.writeIntLe(i);
  }

  public void m0(long v) {
    buffer.writeLong(v);
  }

  public void x(long v) {
    buffer.writeLongLe(v);
  }

  public void t(int s) {
    buffer.writeShort(s);
  }

  public void L(int s) {
    buffer.writeShortLe(s);
  }

  public void M(String string) {
    buffer.writeUtf8(string);
  }

  public void S(String string, int beginIndex, int endIndex) {
    buffer.writeUtf8(string, beginIndex, endIndex);
  }

  public void u(int codePoint) {
    buffer.writeUtf8CodePoint(codePoint);
  }

  @Override
  public long c(m sink, long byteCount) {
    return buffer.read(sink.buffer, byteCount);
  }

  @Override
  public void flush() {
    buffer.flush();
  }

  @Override
  public void close() {
    buffer.close();
  }

  @Override
  public q0 r() {
    return timeout;
  }

  @Override
  public String toString() {
    return buffer.toString();
  }
}

// Stand-in for the shaded okio ByteString, holding okio's own.
package h;

import okio.ByteString;

public final class p {
  final ByteString byteString;

  public p(byte[] data) {
    byteString = ByteString.of(data);
  }
}

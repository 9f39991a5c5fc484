// Stand-in for the shaded okio Timeout, holding okio's own.
package h;

import okio.Timeout;

public final class q0 {
  final Timeout timeout;

  q0(Timeout timeout) {
    this.timeout = timeout;
  }
}

// Stand-in for the ad SDK (an ad service is not rebuilt): an error code and its message.
package com.xiaomi.ad.mediation;

public class MMAdError {
   public final int errorCode;
   public final String errorMessage;

   public MMAdError(int errorCode, String errorMessage) {
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
   }
}

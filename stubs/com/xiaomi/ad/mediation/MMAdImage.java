// Stand-in for the ad SDK (an ad service is not rebuilt): one image of an ad.
package com.xiaomi.ad.mediation;

public class MMAdImage {
   private final String url;

   public MMAdImage(String url) {
      this.url = url;
   }

   public String getUrl() {
      return url;
   }
}

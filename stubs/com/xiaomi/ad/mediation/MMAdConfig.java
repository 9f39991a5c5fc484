// Stand-in for the ad SDK (an ad service is not rebuilt): what an ad load asks for.
package com.xiaomi.ad.mediation;

public class MMAdConfig {
   public int imageWidth;
   public int imageHeight;
   public int adCount;
}

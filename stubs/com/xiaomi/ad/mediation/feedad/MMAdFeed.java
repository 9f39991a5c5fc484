// Stand-in for the ad SDK (an ad service is not rebuilt): loads feed ads for a key from the system
// property mmad.ads, written "key=url|url;key2=url". A listed key gets one ad with those images
// (none after '=' gives an ad with no images); any other key gets a load error. It answers on the
// main thread.
package com.xiaomi.ad.mediation.feedad;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {
   private static final int ERROR_NO_AD = 204;
   private final String key;

   public MMAdFeed(Application application, String key) {
      this.key = key;
   }

   public void onCreate() {
   }

   public void load(MMAdConfig config, FeedAdListener listener) {
      Handler main = new Handler(Looper.getMainLooper());
      for (String ad : System.getProperty("mmad.ads", "").split(";")) {
         int eq = ad.indexOf('=');
         if (eq > 0 && ad.substring(0, eq).trim().equals(key)) {
            List<MMFeedAd> ads = new ArrayList<>();
            if (config.adCount > 0) {
               ads.add(new MMFeedAd(ad.substring(eq + 1)));
            }
            main.post(() -> listener.onFeedAdLoaded(ads));
            return;
         }
      }
      MMAdError error = new MMAdError(ERROR_NO_AD, "no ad for key " + key);
      main.post(() -> listener.onFeedAdLoadError(error));
   }

   public interface FeedAdListener {
      void onFeedAdLoadError(MMAdError error);

      void onFeedAdLoaded(List<MMFeedAd> adList);
   }
}

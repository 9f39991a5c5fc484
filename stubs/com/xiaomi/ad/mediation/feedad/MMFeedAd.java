// Stand-in for the ad SDK (an ad service is not rebuilt): a loaded feed ad. registerView reports it
// shown, and a click on one of its click views reports it clicked.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
   private final List<MMAdImage> images = new ArrayList<>();

   MMFeedAd(String urls) {
      for (String url : urls.split("\\|")) {
         if (!url.trim().isEmpty()) {
            images.add(new MMAdImage(url.trim()));
         }
      }
   }

   public List<MMAdImage> getImageList() {
      return images;
   }

   public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews,
         List<View> creativeViews, FrameLayout.LayoutParams adSize, FeedAdInteractionListener listener,
         Object videoListener) {
      for (View view : clickViews) {
         view.setOnClickListener(v -> listener.onAdClicked(this));
      }
      listener.onAdShown(this);
   }

   public interface FeedAdInteractionListener {
      void onAdClicked(MMFeedAd feedAd);

      void onAdError(MMFeedAd feedAd, MMAdError error);

      void onAdShown(MMFeedAd feedAd);
   }
}

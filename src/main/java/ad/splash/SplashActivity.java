/*
 * Shows one feed ad as a splash screen, then moves to the next configured ad step or to the app's
 * main activity. onCreate picks a portrait or landscape layout and reads the key and type for slot
 * adSlotId at position adIndex. It then loads the ad either directly or after the phone-state
 * permission request completes. A loaded ad is registered on adView inside adContainer and starts
 * a five-second countdown, and ad callbacks report states "0" to "4" through AdReporter. Leaving
 * is driven by readyToFinish: goNext acts only when it is already true and otherwise just sets it.
 */
package ad.splash;

import app.ads.splash.redirect.SplashRedirectActivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import app.work.com.admodel.AdConfig;
import app.work.com.admodel.AdReporter;
import app.work.com.admodel.Constant;
import app.work.com.admodel.util.AdUtils;
import app.work.com.admodel.util.ErrorUtils;
import app.work.com.admodel.util.ImageLoader;
import app.work.com.admodel.util.LogUtils;

import app.ads.common.log.text.LogMessages;

import app.game.main.res.R;

public class SplashActivity extends Activity {
   /**
    * Static, so shared by every instance. loadAdConfig overwrites it on each creation.
    */
   private static int adType;
   private Activity activity;
   ImageView adImage;
   ImageView adImage2;
   private LinearLayout adContainer;
   private String adKey;
   private String adExtra;
   private String adSlotId;
   /**
    * Position within the slot's ad list. goNext advances it and passes it to the next activity.
    */
   private int adIndex;
   TextView adLogoText;
   TextView countdownText;
   private Handler countdownHandler;
   private String nextAction;
   /**
    * Set once the ad reports it was shown. It stops goNext from chaining to further ad entries.
    */
   private boolean adShown;
   /**
    * Raw screen position of the last touch release, recorded in dispatchTouchEvent.
    */
   private int touchX;
   private int touchY;
   ImageView adImage3;
   private MMAdFeed feedAd;
   View adView;
   private String extraText;
   /**
    * Two-step exit flag: the first goNext call only sets it, and a later one finishes the
    * activity.
    */
   public boolean readyToFinish;

   public SplashActivity() {
      adKey = "";
      adExtra = "0";
      // "103" is the only slot for which the final goNext step launches nextAction.
      adSlotId = "103";
      adIndex = 0;
      adShown = false;
      readyToFinish = false;
      extraText = "";
   }

   @TargetApi(Build.VERSION_CODES.M)
   private void checkPermissions() {
      List<String> needPermission = new ArrayList<>();
      if (ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
         needPermission.add("android.permission.READ_PHONE_STATE");
      }

      if (needPermission.size() == 0) {
         this.loadAd();
      } else {
         String[] permissions = new String[needPermission.size()];
         needPermission.toArray(permissions);
         this.requestPermissions(permissions, 1024);
      }

   }

   private void loadAdConfig() {
      this.adKey = AdConfig.getAdKey(this.adSlotId, this.adIndex);
      adType = AdConfig.getAdType(this.adSlotId, this.adIndex);
      LogUtils.log(LogMessages.TAG, LogMessages.AD_KEY_PREFIX + this.adKey);
   }

   /**
    * An empty result array counts as all granted.
    */
   private boolean allGranted(int[] grantResults) {
      for (int result : grantResults) {
         if (result == PackageManager.PERMISSION_DENIED) {
            return false;
         }
      }

      return true;
   }

   private void showFeedAd(MMFeedAd feedAd) {
      // adView is the sole clickable view, and the creative list holds a single null entry.
      List<View> clickViewList = new ArrayList<>();
      clickViewList.add(this.adView);
      List<View> creativeViewList = new ArrayList<>();
      creativeViewList.add(null);
      FrameLayout.LayoutParams adSize = new FrameLayout.LayoutParams(0, 0);
      this.adContainer.setVisibility(View.VISIBLE);
      this.adContainer.addView(this.adView);
      feedAd.registerView(this, this.adContainer, this.adView, clickViewList, creativeViewList, adSize, new MMFeedAd.FeedAdInteractionListener() {
         @Override
         public void onAdClicked(MMFeedAd feedAd) {
            SplashActivity.this.onAdClicked();
         }

         @Override
         public void onAdError(MMFeedAd feedAd, MMAdError error) {
            SplashActivity.this.onNoAd(Constant.getEC() + error.errorCode);
         }

         @Override
         public void onAdShown(MMFeedAd feedAd) {
            SplashActivity.this.onAdShown();
         }
      }, null);
      if (feedAd.getImageList().size() > 0) {
         ImageLoader.load(this, feedAd.getImageList().get(0).getUrl(), this.adImage);
         // Only the portrait layout sets the second and third image views. In landscape they stay
         // null and only adImage is filled.
         if (this.adImage2 != null && this.adImage3 != null) {
            ImageLoader.load(this, feedAd.getImageList().get(0).getUrl(), this.adImage2);
            ImageLoader.load(this, feedAd.getImageList().get(0).getUrl(), this.adImage3);
         }
      } else {
         // With the flag forced true, goNext always ends in finish(), so an ad without images
         // closes the splash.
         this.readyToFinish = true;
         this.goNext();
      }

      this.adLogoText.setVisibility(View.VISIBLE);
      this.countdownText.setVisibility(View.VISIBLE);
      this.startCountdown();
   }

   public void startCountdown() {
      // Each message's what field is the seconds left. A tick shows Constant.getTG() followed by n
      // and "s", then reposts n-1 one second later. Starting from 5 it shows 5s down to 0s, then
      // calls goNext. The skip listener is set again on every tick.
      this.countdownHandler = new Handler(Looper.getMainLooper()) {
         @Override
         public void handleMessage(Message msg) {
            SplashActivity.this.countdownText.setText(Constant.getTG() + msg.what + 's');
            if (msg.what > 0) {
               sendEmptyMessageDelayed(msg.what - 1, 1000L);
            }

            if (msg.what == 0) {
               SplashActivity.this.goNext();
            }

            SplashActivity.this.countdownText.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  SplashActivity.this.onSkipClicked();
               }
            });
         }
      };

      try {
         // Blocks the calling thread for 500 ms before the first tick is posted.
         Thread.sleep(500L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      this.countdownHandler.sendEmptyMessage(5);
   }

   // The back key is swallowed while the splash is showing.
   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      return event.getKeyCode() == KeyEvent.KEYCODE_BACK ? true : super.dispatchKeyEvent(event);
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      // Only a release is recorded. The event is always passed on afterwards.
      if (ev.getAction() == MotionEvent.ACTION_UP) {
         this.touchX = (int)ev.getRawX();
         this.touchY = (int)ev.getRawY();
      }

      return super.dispatchTouchEvent(ev);
   }

   public void onSkipClicked() {
      // Reports state "2". goNext still honours readyToFinish, so a skip only leaves once the flag
      // is set.
      AdReporter.reportAdState(this.adKey, this.adSlotId, this.adExtra, "2");
      LogUtils.log(LogMessages.TAG, LogMessages.AD_SKIPPED);
      this.goNext();
   }

   public void loadAd() {
      this.feedAd = new MMAdFeed(this.getApplication(), this.adKey);
      this.feedAd.onCreate();
      MMAdConfig config = new MMAdConfig();
      // Requests a single 240x240 ad.
      config.imageWidth = 240;
      config.imageHeight = 240;
      config.adCount = 1;
      this.feedAd.load(config, new MMAdFeed.FeedAdListener() {
         @Override
         public void onFeedAdLoadError(MMAdError error) {
            // The event text joins error code, slot, key and error text with "|". The load then
            // falls through to the same path as an empty result.
            AdUtils.reportEvent(Constant.J, error.errorCode + "|" + SplashActivity.this.adSlotId + "|" + SplashActivity.this.adKey + "|" + ErrorUtils.toText(error));
            SplashActivity.this.onNoAd(Constant.getEC() + error.errorCode);
         }

         @Override
         public void onFeedAdLoaded(List<MMFeedAd> adList) {
            if (adList != null && adList.size() != 0) {
               SplashActivity.this.onAdLoaded();
               SplashActivity.this.showFeedAd(adList.get(0));
            } else {
               SplashActivity.this.onNoAd(Constant.getALIL());
            }

         }
      });
   }

   public void goNext() {
      // If not yet armed, it only sets the flag. When armed and the slot has entries after adIndex
      // with no ad shown yet, it advances the index and picks the next screen by type. Type 2 goes
      // to SplashRedirectActivity with slot, index and nextAction, type 11 to another
      // SplashActivity with slot and index, and anything else to nextAction. For example, count 3,
      // index 0 and nothing shown moves to index 1.
      if (this.readyToFinish) {
         Intent next;
         if (AdConfig.getAdCount(this.adSlotId) > this.adIndex + 1 && !this.adShown) {
            ++this.adIndex;
            switch(AdConfig.getAdType(this.adSlotId, this.adIndex)) {
            case 2:
               next = new Intent(this, SplashRedirectActivity.class);
               next.putExtra(Constant.getID(), this.adSlotId);
               next.putExtra(Constant.getLOCATION(), this.adIndex);
               next.putExtra(Constant.getISCOCOS(), this.nextAction);
               break;
            case 11:
               next = new Intent(this, SplashActivity.class);
               next.putExtra(Constant.getID(), this.adSlotId);
               next.putExtra(Constant.getLOCATION(), this.adIndex);
               break;
            default:
               next = new Intent(this.nextAction);
               next.setPackage(this.getPackageName());
            }

            this.activity.startActivity(next);
         } else {
            // On the last step nextAction starts only for slot "103" before the game has started.
            // The activity always finishes.
            next = new Intent(this.nextAction);
            next.setPackage(this.getPackageName());
            if (!AdReporter.isGameStarted() && this.adSlotId.equals("103")) {
               this.activity.startActivity(next);
            }
         }

         this.activity.finish();
      } else {
         this.readyToFinish = true;
      }

   }

   public void onAdClicked() {
      // Reports state "1" and arms the exit flag.
      this.readyToFinish = true;
      AdReporter.reportAdState(this.adKey, this.adSlotId, this.adExtra, "1");
      LogUtils.log(LogMessages.TAG, LogMessages.AD_CLICKED);
   }

   public void onNoAd(String msg) {
      // Reports state "3" and forces the flag, so goNext finishes immediately.
      AdReporter.reportAdState(this.adKey, this.adSlotId, this.adExtra, "3");
      this.readyToFinish = true;
      this.goNext();
   }

   public void onAdLoaded() {
      // State "4" marks a loaded ad list, before it is shown.
      AdReporter.reportAdState(this.adKey, this.adSlotId, this.adExtra, "4");
   }

   public void onAdShown() {
      AdReporter.reportAdState(this.adKey, this.adSlotId, this.adExtra, "0");
      LogUtils.log(LogMessages.TAG, LogMessages.AD_SHOWN);
      // Reports state "0".
      this.adShown = true;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.activity = this;
      this.setContentView(R.layout.splash);
      this.nextAction = Constant.getUnityPlayerActivity();
      if (AdUtils.useLauncherActivity()) {
         this.nextAction = Constant.getLA();
      }

      this.adContainer = this.findViewById(R.id.splash_layout);
      AdUtils.reportPoint(this.activity, Constant.getNewpoint(), Constant.getYSKP());
      // Portrait uses the three-image layout.
      if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
         this.adView = LayoutInflater.from(this.activity).inflate(R.layout.activity_splash_shu, null);
         this.adImage = this.adView.findViewById(R.id.ll_content);
         this.adImage2 = this.adView.findViewById(R.id.ll_content2);
         this.adImage3 = this.adView.findViewById(R.id.ll_content3);
      } else {
         this.adView = LayoutInflater.from(this.activity).inflate(R.layout.activity_splash_landscape, null);
         this.adImage = this.adView.findViewById(R.id.ll_content);
      }

      this.countdownText = this.adView.findViewById(R.id.timer_ad);
      this.adLogoText = this.adView.findViewById(R.id.adlogo);
      this.adSlotId = this.getIntent().hasExtra(Constant.getID()) ? this.getIntent().getStringExtra(Constant.getID()) : this.adSlotId;
      this.adIndex = this.getIntent().getIntExtra(Constant.getLOCATION(), this.adIndex);
      this.loadAdConfig();
      // Runtime permission checks exist only from API 23.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         this.checkPermissions();
      } else {
         this.loadAd();
      }

   }

   @Override
   public void onPause() {
      super.onPause();
      // Disarms the flag while away. A countdown reaching 0 in the background then only re-arms
      // it, and onResume finishes the splash on return.
      this.readyToFinish = false;
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 1024) {
         // The result is ignored, and the ad loads for any request code or outcome.
         this.allGranted(grantResults);
      }

      this.loadAd();
   }

   @Override
   public void onResume() {
      super.onResume();
      // On first resume the flag is false, so it is only armed here, and the countdown's goNext
      // can act directly.
      if (this.readyToFinish) {
         this.goNext();
      }

      this.readyToFinish = true;
   }
}

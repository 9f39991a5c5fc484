/*
 * Drives the splash activity under Robolectric. Each test sets the ads offered per key through the
 * mmad.ads property, starts the activity with an optional slot and index, then reads the log, the
 * views and the next started intent. Time moves only when a test idles the main looper, so
 * countdowns, posted load results and permission answers run at chosen points. The tests check the
 * chain of steps: load, report, count down or skip, then go to the game action, a redirect step,
 * another splash, or nowhere.
 */
package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import app.ads.splash.redirect.SplashRedirectActivity;
import app.work.com.admodel.AdReporter;
import app.work.com.admodel.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
   private static final String PHONE = "android.permission.READ_PHONE_STATE";
   private static final String GAME = Constant.getUnityPlayerActivity();

   /**
    * gameStarted is a shared static that one test sets, so each test starts from false. The phone
    * permission is granted so that start does not stop at a permission request.
    */
   @Before
   public void setUp() {
      AdReporter.gameStarted = false;
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
   }

   private static String logs() {
      return ShadowLog.getLogs().stream().map(log -> log.msg).collect(Collectors.joining("\n"));
   }

   /**
    * Advances the main looper's clock and runs tasks that are posted or delayed up to that time;
    * idle(0) runs only what is already due.
    */
   private static void idle(int seconds) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
   }

   private static Intent step(String slot, int index) {
      return new Intent().putExtra(Constant.getID(), slot).putExtra(Constant.getLOCATION(), index);
   }

   /**
    * Writes a 4x4 PNG to a temp file and returns its file: URI, which ImageLoader opens through
    * URL.openStream just as it would a web image.
    */
   private static String imageUrl() throws IOException {
      File file = File.createTempFile("splash", ".png");
      try (FileOutputStream out = new FileOutputStream(file)) {
         Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      return file.toURI().toString();
   }

   /**
    * The property must be set before setup, because MMAdFeed reads it when the load is made;
    * idle(0) then delivers the load result posted to the main thread.
    */
   private static ActivityController<SplashActivity> start(String ads, Intent intent) {
      System.setProperty("mmad.ads", ads);
      ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
      idle(0);
      return controller;
   }

   /**
    * Images decode on background threads and are posted back, so each view is polled for up to 200
    * rounds of a 10 ms sleep plus a looper idle before it must have a drawable.
    */
   private static void awaitImages(ImageView... views) throws InterruptedException {
      for (ImageView view : views) {
         for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle(0);
         }
         assertNotNull(view.getDrawable());
      }
   }

   /**
    * Also checks that the next intent is pinned to this app's own package.
    */
   private static void assertWentTo(Activity activity, String action) {
      Intent next = shadowOf(activity).getNextStartedActivity();
      assertEquals(action, next.getAction());
      assertEquals(activity.getPackageName(), next.getPackage());
      assertTrue(activity.isFinishing());
   }

   @Test
   public void startAsksForThePermissionThenLoadsTheSlotsFirstAd() {
      shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PHONE);
      SplashActivity activity = start("splash_first=", new Intent()).get();
      assertTrue(logs().contains("ad key: splash_first"));
      assertTrue(logs().contains("point splash_point=splash_shown"));
      assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
      assertEquals(PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
      assertFalse(logs().contains("state="));
      // -1 is a denial, yet the load still goes on; the "splash_first=" entry gives an ad with no
      // images.
      activity.onRequestPermissionsResult(1024, new String[] {PHONE}, new int[] {-1});
      idle(0);
      assertTrue(logs().contains("state=4 key=splash_first slot=103 extra=0"));
   }

   @Test
   public void shownAdCountsDownAndEndsTheChain() throws Exception {
      SplashActivity activity = start("splash_first=" + imageUrl(), new Intent()).get();
      assertTrue(logs().contains("state=4"));
      assertTrue(logs().contains("state=0"));
      assertSame(activity.adView, ((android.view.ViewGroup) activity.findViewById(app.game.main.res.R.id.splash_layout)).getChildAt(0));
      assertEquals(View.VISIBLE, activity.findViewById(app.game.main.res.R.id.splash_layout).getVisibility());
      assertEquals(View.VISIBLE, activity.adLogoText.getVisibility());
      awaitImages(activity.adImage, activity.adImage2, activity.adImage3);
      List<String> shown = new ArrayList<>(List.of(activity.countdownText.getText().toString()));
      // The loop stops at seven labels, so a countdown that never ends fails the equality check
      // instead of looping forever.
      while (!activity.isFinishing() && shown.size() < 7) {
         idle(1);
         shown.add(activity.countdownText.getText().toString());
      }
      // Expected: one label at start, then one per idled second from 5s down to 0s, after which
      // the activity has finished.
      assertEquals(List.of("Skip 5s", "Skip 4s", "Skip 3s", "Skip 2s", "Skip 1s", "Skip 0s"), shown);
      assertWentTo(activity, GAME);
   }

   @Test
   @Config(qualifiers = "land")
   public void landscapeFillsOneImage() throws Exception {
      SplashActivity activity = start("splash_first=" + imageUrl(), new Intent()).get();
      // Expects no second image view in landscape, with only the first one filled.
      assertNull(activity.adImage2);
      awaitImages(activity.adImage);
   }

   @Test
   public void adWithoutImagesLeavesAtOnce() {
      SplashActivity activity = start("splash_first=", new Intent()).get();
      assertTrue(logs().contains("state=0"));
      assertWentTo(activity, GAME);
   }

   @Test
   public void loadErrorReportsAndChainsToTheNextSplash() {
      SplashActivity activity = start("", new Intent()).get();
      // With no keys listed, every load fails, and the reported text joins the error code 204,
      // slot 103, the key and the error message with "|".
      assertTrue(logs().contains("event splash_load_error: 204|103|splash_first|no ad for key splash_first"));
      assertTrue(logs().contains("state=3"));
      Intent next = shadowOf(activity).getNextStartedActivity();
      assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
      assertTrue(activity.isFinishing());
      // Starting the intent it produced shows that the chain moves on to the slot's next key.
      start("", next);
      assertTrue(logs().contains("ad key: splash_second"));
   }

   @Test
   public void chainsToTheRedirectStepWhichGoesOn() {
      SplashActivity activity = start("", step("103", 1)).get();
      Intent next = shadowOf(activity).getNextStartedActivity();
      assertEquals(SplashRedirectActivity.class.getName(), next.getComponent().getClassName());
      // The redirect step gets the index one past the current one, 1 becoming 2, and keeps the
      // same slot.
      assertEquals(2, next.getIntExtra(Constant.getLOCATION(), 0));
      assertEquals("103", next.getStringExtra(Constant.getID()));
      assertWentTo(Robolectric.buildActivity(SplashRedirectActivity.class, next).setup().get(), GAME);
   }

   @Test
   public void otherTypesGoToTheNextAction() {
      assertWentTo(start("", step("104", 0)).get(), GAME);
   }

   @Test
   public void lastStepStartsTheGameOnlyForSlot103BeforeItStarted() {
      assertWentTo(start("", step("103", 2)).get(), GAME);
      // For slot 104 the last step finishes without starting anything, and slot 103 does the same
      // once gameStarted is true.
      SplashActivity otherSlot = start("", step("104", 1)).get();
      assertNull(shadowOf(otherSlot).getNextStartedActivity());
      assertTrue(otherSlot.isFinishing());
      AdReporter.gameStarted = true;
      SplashActivity started = start("", step("103", 2)).get();
      assertNull(shadowOf(started).getNextStartedActivity());
      assertTrue(started.isFinishing());
   }

   @Test
   public void skipReportsAndGoesOn() {
      // "x" has no protocol, so the image load only logs a failure and the ad stays up until the
      // skip.
      SplashActivity activity = start("splash_first=x", new Intent()).get();
      activity.countdownText.performClick();
      assertTrue(logs().contains("state=2"));
      assertWentTo(activity, GAME);
   }

   @Test
   public void pauseDisarmsAndResumeFinishesAfterTheCountdown() {
      ActivityController<SplashActivity> controller = start("splash_first=x", new Intent());
      SplashActivity activity = controller.get();
      // The back key is consumed. The test then clears readyToFinish so that the ad click alone
      // has to set it again.
      assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
      activity.readyToFinish = false;
      activity.adView.performClick();
      assertTrue(logs().contains("state=1"));
      assertTrue(activity.readyToFinish);
      // Pausing clears the flag, so six idle seconds pass the five-second countdown without
      // finishing; only resume goes on to the game.
      controller.pause();
      assertFalse(activity.readyToFinish);
      idle(6);
      assertFalse(activity.isFinishing());
      controller.resume();
      assertWentTo(activity, GAME);
   }
}

/*
 * Runs the app's launch path once so it can be watched. It starts the activity from the package's
 * launcher intent and grants any permission the activity asked for, answering that request. It
 * then steps the clock second by second, printing the countdown and the visible ad views, until
 * the activity finishes or 30 steps pass. At the end it prints the intent it started, if there is
 * one.
 */
package ad.splash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.game.main.res.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, under Robolectric as its host, with the ads given in -Dmmad.ads:
 * mvn -B test -Dtest=StartSplash -Dmmad.ads=key=url. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSplash {
   @Test
   public void start() throws InterruptedException {
      // Sends log lines to standard output so the run can be read in the console.
      ShadowLog.stream = System.out;
      Application app = RuntimeEnvironment.getApplication();
      Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
      PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
      if (request != null) {
         System.out.println("granting " + String.join(", ", request.requestedPermissions));
         shadowOf(app).grantPermissions(request.requestedPermissions);
         // 0 is PERMISSION_GRANTED, matching the grant just made.
         activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
      }
      for (int second = 0; !activity.isFinishing() && second < 30; second++) {
         // The real sleep gives background image threads time to finish before the looper runs
         // their posted results. The first step idles zero seconds, so the starting label is
         // printed.
         Thread.sleep(200);
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(second == 0 ? 0 : 1));
         System.out.println(second + "s: countdown \"" + activity.countdownText.getText() + "\", shown:" + shown(activity));
      }
      Intent next = shadowOf(activity).getNextStartedActivity();
      System.out.println(next == null ? "went nowhere" : "went to " + next + " extras " + next.getExtras());
   }

   /**
    * Lists splash_layout if it is shown, then each shown child of adView by its resource entry
    * name, leaving out image views that still have no drawable.
    */
   private static String shown(SplashActivity activity) {
      StringBuilder shown = new StringBuilder(activity.findViewById(R.id.splash_layout).isShown() ? " splash_layout" : "");
      ViewGroup ad = (ViewGroup) activity.adView;
      for (int i = 0; i < ad.getChildCount(); i++) {
         View view = ad.getChildAt(i);
         if (view.isShown() && !(view instanceof ImageView && ((ImageView) view).getDrawable() == null)) {
            shown.append(' ').append(activity.getResources().getResourceEntryName(view.getId()));
         }
      }
      return shown.toString();
   }
}

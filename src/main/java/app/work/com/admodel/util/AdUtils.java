/*
 * Logs ad events and points under one tag through LogUtils, and reads the launcher-activity flag
 * from AdConfig.
 */
package app.work.com.admodel.util;

import android.app.Activity;

import app.work.com.admodel.AdConfig;

public class AdUtils {
   private static final String TAG = "AdUtils";

   public static void reportEvent(String event, String text) {
      LogUtils.log(TAG, "event " + event + ": " + text);
   }

   public static void reportPoint(Activity activity, String point, String value) {
      LogUtils.log(TAG, "point " + point + "=" + value);
   }

   /**
    * True only for the config text "true" in any letter case; a missing key gives false.
    */
   public static boolean useLauncherActivity() {
      return Boolean.parseBoolean(AdConfig.get("useLauncherActivity"));
   }
}

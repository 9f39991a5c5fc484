package app.work.com.admodel;

import app.work.com.admodel.util.LogUtils;

public class AdReporter {
   private static final String TAG = "AdReporter";
   /** Set by the game side once the game has started. */
   public static volatile boolean gameStarted;

   public static void reportAdState(String key, String slot, String extra, String state) {
      LogUtils.log(TAG, "state=" + state + " key=" + key + " slot=" + slot + " extra=" + extra);
   }

   public static boolean isGameStarted() {
      return gameStarted;
   }
}

/*
 * Writes every message to the Android log at info level.
 */
package app.work.com.admodel.util;

import android.util.Log;

public class LogUtils {
   public static void log(String tag, String msg) {
      Log.i(tag, msg);
   }
}

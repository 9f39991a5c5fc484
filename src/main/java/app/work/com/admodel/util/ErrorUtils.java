/*
 * Turns an ad error into its message text and drops the code.
 */
package app.work.com.admodel.util;

import com.xiaomi.ad.mediation.MMAdError;

public class ErrorUtils {
   public static String toText(MMAdError error) {
      return error.errorMessage;
   }
}

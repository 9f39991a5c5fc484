/*
 * Log text for the splash ad screen: its log tag, the ad-key prefix, and the skip, click and shown
 * messages.
 */
package app.ads.common.log.text;

public final class LogMessages {
   public static final String TAG = "SplashActivity";
   public static final String AD_KEY_PREFIX = "ad key: ";
   public static final String AD_SKIPPED = "ad skipped";
   public static final String AD_CLICKED = "ad clicked";
   public static final String AD_SHOWN = "ad shown";
}

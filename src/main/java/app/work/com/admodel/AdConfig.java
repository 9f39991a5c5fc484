package app.work.com.admodel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's ad config, read from ad_config.properties: each slot's ordered entries (key:type) and
 * the settings. An unknown slot has no entries, and a missing entry has key "" and type 0.
 */
public class AdConfig {
   private static final Properties CONFIG = new Properties();

   static {
      try (InputStream in = AdConfig.class.getResourceAsStream("/ad_config.properties")) {
         CONFIG.load(in);
      } catch (IOException e) {
         throw new ExceptionInInitializerError(e);
      }
   }

   public static String get(String name) {
      return CONFIG.getProperty(name);
   }

   private static String[] entries(String slot) {
      String value = CONFIG.getProperty(slot, "").trim();
      return value.isEmpty() ? new String[0] : value.split(",");
   }

   private static String[] entry(String slot, int index) {
      String[] entries = entries(slot);
      return index < entries.length ? entries[index].trim().split(":") : new String[] {"", "0"};
   }

   public static String getAdKey(String slot, int index) {
      return entry(slot, index)[0];
   }

   public static int getAdType(String slot, int index) {
      return Integer.parseInt(entry(slot, index)[1]);
   }

   public static int getAdCount(String slot) {
      return entries(slot).length;
   }
}

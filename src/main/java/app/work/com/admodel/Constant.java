package app.work.com.admodel;

public class Constant {
   /** The event reported when an ad fails to load. */
   public static final String J = "splash_load_error";

   /** Prefix of the no-ad message for an error code. */
   public static String getEC() {
      return "error code ";
   }

   /** The no-ad message for an empty ad list. */
   public static String getALIL() {
      return "ad list is empty";
   }

   /** The countdown label, followed by the seconds left. */
   public static String getTG() {
      return "Skip ";
   }

   /** Extra names for the slot, the index and the next action. */
   public static String getID() {
      return "ad_slot_id";
   }

   public static String getLOCATION() {
      return "ad_index";
   }

   public static String getISCOCOS() {
      return "next_action";
   }

   /** The game's main activity action. */
   public static String getUnityPlayerActivity() {
      return "app.game.main.action.GAME";
   }

   /** The launcher activity action. */
   public static String getLA() {
      return "app.game.main.action.LAUNCHER";
   }

   /** The splash point's name and value. */
   public static String getNewpoint() {
      return "splash_point";
   }

   public static String getYSKP() {
      return "splash_shown";
   }
}

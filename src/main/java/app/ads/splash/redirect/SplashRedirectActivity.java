package app.ads.splash.redirect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.work.com.admodel.Constant;

/** The type-2 ad step: starts the next action it was given, in this package, and finishes. */
public class SplashRedirectActivity extends Activity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent next = new Intent(this.getIntent().getStringExtra(Constant.getISCOCOS()));
      next.setPackage(this.getPackageName());
      this.startActivity(next);
      this.finish();
   }
}

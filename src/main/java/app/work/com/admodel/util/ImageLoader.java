package app.work.com.admodel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads an image URL off the main thread and sets the decoded bitmap on the view on the main
 * thread. A failed load is logged and leaves the view as it was.
 */
public class ImageLoader {
   private static final String TAG = "ImageLoader";

   public static void load(Context context, String url, ImageView imageView) {
      Handler main = new Handler(Looper.getMainLooper());
      new Thread(() -> {
         try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
               throw new IOException("not an image");
            }
            main.post(() -> imageView.setImageBitmap(bitmap));
         } catch (IOException e) {
            LogUtils.log(TAG, "image load failed: " + url + ": " + e);
         }
      }).start();
   }
}

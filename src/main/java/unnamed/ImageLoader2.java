package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanzslc.app.R;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from its URL into an ImageView: the placeholder shows at once, the image once it
 * has been fetched and decoded off the main thread. A view given a newer URL ignores the older one.
 */
public class ImageLoader2 {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String url;
    private int placeholder;

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2();
    }

    public ImageLoader2 load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader2 placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public void into(ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        view.setTag(R.id.image_url, url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String wanted = url;
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(wanted).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // the placeholder stays
            }
            final Bitmap loaded = bitmap;
            MAIN.post(() -> {
                if (loaded != null && wanted.equals(view.getTag(R.id.image_url))) {
                    view.setImageBitmap(loaded);
                }
            });
        });
    }
}

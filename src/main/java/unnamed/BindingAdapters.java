package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The app's own binding adapters, called by the generated bindings.
 */
public class BindingAdapters {

    public static void setText(TextView view, String text) {
        view.setText(text);
    }

    /**
     * A 0 resource clears the image.
     */
    public static void setImageRes(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}

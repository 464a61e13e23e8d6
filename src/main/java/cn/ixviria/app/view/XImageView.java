/*
 * Adds nothing to ImageView, and both constructors pass straight to the parent.
 */
package cn.ixviria.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's image view.
 */
public class XImageView extends ImageView {

    public XImageView(Context context) {
        super(context);
    }

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

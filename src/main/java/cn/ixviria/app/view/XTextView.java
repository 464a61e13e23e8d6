/*
 * Adds nothing to the platform TextView; the second constructor lets layouts inflate it with
 * attributes.
 */
package cn.ixviria.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view.
 */
public class XTextView extends TextView {

    public XTextView(Context context) {
        super(context);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

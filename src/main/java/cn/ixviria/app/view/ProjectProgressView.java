package cn.ixviria.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanzslc.app.R;

/** The steps of a project in a row, each a label over its value; the steps up to the current one are marked. */
public class ProjectProgressView extends LinearLayout {

    public ProjectProgressView(Context context) {
        this(context, null);
    }

    public ProjectProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows total steps, labels[i] over values[i]; the steps up to current are marked. */
    public void setProgress(int current, int total, String[] labels, String[] values) {
        removeAllViews();
        for (int i = 0; i < total; i++) {
            TextView step = new TextView(getContext());
            step.setGravity(Gravity.CENTER);
            step.setTextSize(12);
            step.setText(labels[i] + "\n" + values[i]);
            step.setTextColor(getResources().getColor(i <= current ? R.color.main_color : R.color.color_FF999999));
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

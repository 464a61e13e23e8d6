package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

import com.lanzslc.app.R;

/** The refresh header of the bank list: a bar in the app's colour that says the list is refreshing. */
public class CustomRefreshHeader extends TextView {
    public CustomRefreshHeader(Context context) {
        super(context);
        setText("正在刷新...");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));
        int padding = UiUtils.dpToPx(context, 12);
        setPadding(0, padding, 0, padding);
    }
}

package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.lanzslc.app.R;

import cn.ixviria.app.widget.FlowLayout;

/** Makes the tag views of a project's evaluation. */
public class CommentTagHelper {
    private final Context context;

    public CommentTagHelper(Context context) {
        this.context = context;
    }

    /** Adds one tag with this title to the layout. */
    public void addTag(FlowLayout layout, String title) {
        TextView tag = new TextView(context);
        int padding = UiUtils.dpToPx(context, 6);
        tag.setPadding(padding, padding / 2, padding, padding / 2);
        tag.setGravity(Gravity.CENTER);
        tag.setTextSize(12);
        tag.setTextColor(context.getResources().getColor(R.color.main_color));
        tag.setBackgroundResource(R.drawable.comment_tag);
        tag.setText(title);
        layout.addView(tag);
    }
}

package cn.ixviria.app.ui.two;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text at a time from a list: each line stays for the still time, then scrolls up and
 * out as the next one comes in from below, looping, while scrolling is started.
 */
public class VerticalTextview extends TextSwitcher {
    private final List<String> texts = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float textSize = 14;
    private int padding;
    private int textColor = 0xFF000000;
    private long stillTime = 3000;
    private int current;
    private boolean scrolling;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (texts.size() > 1) {
                current = (current + 1) % texts.size();
                setText(texts.get(current));
            }
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setPadding(padding, padding, padding, padding);
            view.setTextColor(textColor);
            view.setTextSize(textSize);
            return view;
        });
    }

    /** Size in sp, padding in px and colour of the lines. */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setTextSize(textSize);
            view.setPadding(padding, padding, padding, padding);
            view.setTextColor(textColor);
        }
    }

    /** How long each line stays, in milliseconds. */
    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /** How long a line takes to scroll in or out, in milliseconds. */
    public void setAnimTime(long time) {
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(time);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(time);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** Replaces the lines; the first one shows at once. */
    public void setTextList(ArrayList<String> list) {
        texts.clear();
        texts.addAll(list);
        current = 0;
        setCurrentText(texts.isEmpty() ? "" : texts.get(0));
        if (scrolling) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, stillTime);
        }
    }

    public void startScroll() {
        scrolling = true;
        handler.removeCallbacks(next);
        handler.postDelayed(next, stillTime);
    }

    public void stopScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }
}

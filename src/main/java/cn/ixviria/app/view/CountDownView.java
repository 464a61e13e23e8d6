package cn.ixviria.app.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.ixviria.app.bean.ProjectBean;

/**
 * A button that counts down to a project's sale start: while a task runs it shows the remaining
 * time through its text formatter, once a second; when the time is up it tells its listeners.
 */
public class CountDownView extends TextView {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public interface OnCountDownListener {
        void onCountDown(View clickView);
    }

    public interface OnCenterStatusListener {
        void onCenterStatus();
    }

    public interface OnLessThanTwentyFourHourListener {
        void onLessThanTwentyFourHour();
    }

    public interface TextFormatter {
        CharSequence format(long remaining);
    }

    /** One countdown to a sale start, measured against the server's clock of the project. */
    public static class CountDownTask {
        private long endAt;
        private boolean cancelled;

        public void setProject(ProjectBean project) {
            endAt = SystemClock.elapsedRealtime() + project.startTime - project.currentSystemTime;
        }

        public boolean cancel(boolean mayInterruptIfRunning) {
            cancelled = true;
            return true;
        }

        long remaining() {
            return endAt - SystemClock.elapsedRealtime();
        }
    }

    private CountDownTask task;
    private boolean canNotify;
    private boolean notified;
    private OnCountDownListener countDownListener;
    private OnCenterStatusListener centerStatusListener;
    private OnLessThanTwentyFourHourListener lessThanDayListener;
    private TextFormatter textFormatter = String::valueOf;
    private final Runnable tick = this::tick;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        countDownListener = listener;
    }

    public void setOnCenterStatusListener(OnCenterStatusListener listener) {
        centerStatusListener = listener;
    }

    public void setOnLessThanTwentyFourHourListener(OnLessThanTwentyFourHourListener listener) {
        lessThanDayListener = listener;
    }

    /** Whether the less-than-24-hours listener is told when the remaining time drops below a day. */
    public void setCanNotify(boolean canNotify) {
        this.canNotify = canNotify;
    }

    public void setTextFormatter(TextFormatter formatter) {
        textFormatter = formatter;
        if (task != null) {
            tick();
        }
    }

    /** Counts down with this task; a previous other task is cancelled with the given flag. */
    public void start(CountDownTask task, boolean mayInterruptIfRunning) {
        if (this.task != null && this.task != task) {
            this.task.cancel(mayInterruptIfRunning);
        }
        this.task = task;
        notified = false;
        if (task != null) {
            tick();
        }
    }

    /** Stops counting. */
    public void stop() {
        removeCallbacks(tick);
        task = null;
    }

    private void tick() {
        removeCallbacks(tick);
        if (task == null || task.cancelled) {
            return;
        }
        long remaining = task.remaining();
        if (remaining <= 0) {
            task = null;
            if (centerStatusListener != null) {
                centerStatusListener.onCenterStatus();
            }
            if (countDownListener != null) {
                countDownListener.onCountDown(this);
            }
            return;
        }
        if (canNotify && !notified && remaining < DAY && lessThanDayListener != null) {
            notified = true;
            lessThanDayListener.onLessThanTwentyFourHour();
        }
        setText(textFormatter.format(remaining));
        postDelayed(tick, Math.min(1000, remaining));
    }
}

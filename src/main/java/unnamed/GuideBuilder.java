/*
 * Collects highlight entries and, on show(), lays one dim overlay over the activity's decor view.
 * The constructor waits for one layout pass of the content before calling the show listener.
 * show() then reads each highlighted view's position, cuts its shape out of the dim layer and
 * places its tip beside it. A tap runs the click listener and, with auto-remove on, remove(); the
 * showing flag keeps show() from stacking a second overlay.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide over an activity: a dimmed overlay that lights the highlighted views and shows a tip
 * layout beside each. The show listener hears once the page has been laid out; show() puts the
 * overlay up, remove() takes it down. A tip's view has its layout id as its id.
 */
public class GuideBuilder implements GuideController {
    private final Activity activity;
    private final View content;
    private final List<Highlight> highlights = new ArrayList<>();
    private boolean autoRemove = true;
    private GuideShowListener showListener;
    private GuideClickListener clickListener;
    private GuideDismissListener dismissListener;
    private HighlightView highlightView;
    private boolean showing;

    public GuideBuilder(Context context) {
        // The context must be an Activity; any other context fails this cast.
        activity = (Activity) context;
        content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes the show listener run for the first layout pass
                // only; the listener is read then, so one set after construction is still called.
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (showListener != null) {
                    showListener.onShowed();
                }
            }
        });
        // Forces a layout pass, so the listener fires even on a page already laid out.
        content.requestLayout();
    }

    /** Whether a tap on the overlay removes it (the default). */
    public GuideBuilder setAutoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public GuideBuilder setShowListener(GuideShowListener listener) {
        showListener = listener;
        return this;
    }

    public GuideBuilder setClickListener(GuideClickListener listener) {
        clickListener = listener;
        return this;
    }

    public GuideBuilder setDismissListener(GuideDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    /** Lights the view viewId with shape and shows the layout layoutId where position puts it. */
    public GuideBuilder addHighlight(int viewId, int layoutId, GuidePosition position, GuideRectShape shape) {
        highlights.add(new Highlight(viewId, layoutId, position, shape));
        return this;
    }

    @Override
    public void show() {
        if (showing) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        highlightView = new HighlightView(activity);
        int[] origin = new int[2];
        int[] location = new int[2];
        // The decor's own window position is subtracted from each view's, giving rects in the
        // overlay's coordinates.
        decor.getLocationInWindow(origin);
        for (Highlight highlight : highlights) {
            View view = content.findViewById(highlight.viewId);
            if (view == null) {
                // Highlights with no such view get neither a hole nor a tip.
                continue;
            }
            view.getLocationInWindow(location);
            // For example a 200x80 view at window position (100,300), with the decor at (0,0),
            // gives the rect 100,300 to 300,380.
            RectF rect = new RectF(location[0] - origin[0], location[1] - origin[1], 0, 0);
            rect.right = rect.left + view.getWidth();
            rect.bottom = rect.top + view.getHeight();
            highlight.shape.addTo(highlightView.holes, rect);
            MarginInfo margins = new MarginInfo();
            // The first two arguments are the space left to the right of and below the rect; on a
            // 1080x1920 decor the rect above passes 780 and 1540.
            highlight.position.getPosition(decor.getWidth() - rect.right, decor.getHeight() - rect.bottom, rect, margins);
            // Inflating against the overlay without attaching gives the tip FrameLayout params,
            // which the cast below needs.
            View tip = LayoutInflater.from(activity).inflate(highlight.layoutId, highlightView, false);
            tip.setId(highlight.layoutId);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tip.getLayoutParams();
            params.setMargins((int) margins.leftMargin, (int) margins.topMargin, (int) margins.rightMargin, (int) margins.bottomMargin);
            highlightView.addView(tip, params);
        }
        highlightView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            if (autoRemove) {
                remove();
            }
        });
        decor.addView(highlightView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showing = true;
    }

    @Override
    public void remove() {
        // Also runs when never shown: the view step is skipped, but the flag is cleared and the
        // dismiss listener is still called.
        if (highlightView != null && highlightView.getParent() != null) {
            ((ViewGroup) highlightView.getParent()).removeView(highlightView);
        }
        showing = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** The overlay (with the tips) of the last show(). */
    public View getHighlightView() {
        return highlightView;
    }

    private static class Highlight {
        final int viewId;
        final int layoutId;
        final GuidePosition position;
        final GuideRectShape shape;

        Highlight(int viewId, int layoutId, GuidePosition position, GuideRectShape shape) {
            this.viewId = viewId;
            this.layoutId = layoutId;
            this.position = position;
            this.shape = shape;
        }
    }

    /** Dims everything but the lit shapes. */
    private static class HighlightView extends FrameLayout {
        /**
         * With even-odd filling, a lone hole stays clear against the full rect added at draw time,
         * but where two holes overlap the area is dimmed again.
         */
        final Path holes = new Path();
        private final Paint dim = new Paint();

        HighlightView(Context context) {
            super(context);
            // A FrameLayout skips onDraw by default; this turns it back on so the dim layer is
            // painted.
            setWillNotDraw(false);
            dim.setColor(0xB3000000);
            holes.setFillType(Path.FillType.EVEN_ODD);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Copies holes so the full-view rect added here does not pile up in the shared path
            // across redraws.
            Path shade = new Path(holes);
            shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            canvas.drawPath(shade, dim);
        }
    }
}

package unnamed;

import android.graphics.RectF;
import android.view.View;

/** A guide overlay that highlights views of a page; its listeners and the parts of a highlight. */
public interface GuideController {
    void show();

    void remove();

    /** Called once the page under the guide has been laid out, so highlights can be added and shown. */
    interface GuideShowListener {
        void onShowed();
    }

    /** Called when the overlay is tapped, with the overlay. */
    interface GuideClickListener {
        void onClick(View highlightView);
    }

    /** Called when the guide is removed. */
    interface GuideDismissListener {
        void onDismiss();
    }

    /**
     * Places a highlight's tip: given the highlighted view's rect on the overlay and its distance
     * from the overlay's right and bottom edges, sets the tip's margins.
     */
    interface GuidePosition {
        void getPosition(float horizontalMargin, float verticalMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** A tip's margins on the overlay, in pixels. */
    class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }
}

package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/** Lights a highlighted view's whole rectangle through the guide's dimmed overlay. */
public class GuideRectShape {
    public void addTo(Path holes, RectF rect) {
        holes.addRect(rect, Path.Direction.CW);
    }
}

package unnamed;

import android.graphics.RectF;

/** Places a highlight's tip under the highlighted view, offset pixels in from its left edge and below its bottom. */
public class GuideRoundedShape implements GuideController.GuidePosition {
    private final float offset;

    public GuideRoundedShape(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPosition(float horizontalMargin, float verticalMargin, RectF rectF, GuideController.MarginInfo marginInfo) {
        marginInfo.leftMargin = rectF.left + offset;
        marginInfo.topMargin = rectF.bottom + offset;
    }
}

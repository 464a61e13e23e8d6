/*
 * Draws totalNumber equal cells across its width, each with a grey outline, and a black dot
 * centred in each of the first number cells.
 */
package cn.ixviria.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of password cells; the first number of them show a dot. */
public class PasswordView extends View {
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalNumber = 6;
    private int number;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.GRAY);
        dot.setColor(Color.BLACK);
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
        invalidate();
    }

    public void setNumber(int number) {
        // The count is capped at the current total, so extra digits add no dots; onDraw also loops
        // only over totalNumber cells if the total later shrinks.
        this.number = Math.min(number, totalNumber);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cells share the full width equally, so a 360 px view with 6 cells gives 60 px cells.
        float cell = (float) getWidth() / totalNumber;
        for (int i = 0; i < totalNumber; i++) {
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), border);
            if (i < number) {
                // The radius is a sixth of the cell's smaller side, so a 60 px cell that is 48 px
                // high gets an 8 px dot.
                canvas.drawCircle(i * cell + cell / 2, getHeight() / 2f, Math.min(cell, getHeight()) / 6, dot);
            }
        }
    }
}

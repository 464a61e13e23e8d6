/*
 * Paints a tag image over the corner of each visible RecyclerView child, after the children
 * themselves are drawn. For each child it asks a TagTypeProvider for a type using the child's
 * adapter position, and a switch on that type picks the drawable and where it goes. Types 1 to 6
 * and 9 draw a 31 dp square at the child's top-right corner. Types -1 and -2 draw a 60 dp square
 * at the bottom-right corner. Any other value draws nothing.
 */
package cn.ixviria.app.ui.two;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanzslc.app.R;

public class LabelItemDecoration extends RecyclerView.ItemDecoration{
    /**
     * Maps an adapter position to the integer tag type that the switch in onDrawOver uses.
     */
    private TagTypeProvider provider;
    private Paint paint;

    public LabelItemDecoration(TagTypeProvider provider) {
        this.provider = provider;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize(60.0f);
        //设置从图片的中间对齐
        paint.setTextAlign(Paint.Align.CENTER);
        //设置样式是描边
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Runs after the children are drawn, so the tags sit on top of the item content.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //获取手机的像素密度
        float density = parent.getResources().getDisplayMetrics().density;
        // The right edge is taken from the parent minus its padding, not from each child. For
        // example, width 1080 with right padding 30 puts every tag's right edge at x = 1050.
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);

            int top = view.getTop();
            int bottom = view.getBottom();


            // The position is passed to the provider unchanged, with no check.
            int itemViewAdapterPosition = parent.getChildAdapterPosition(view);

            int itemTagType = provider.getItemTagType(itemViewAdapterPosition);
            Rect rect;
            Bitmap imgBitmap;
            RectF rectF;
            int width;
            int height;
            float dx;
            //图片对应的矩形
            switch (itemTagType) {
                case 1:
                    // The whole bitmap is scaled into a square that ignores its aspect ratio. At
                    // density 3, dx is 93 px, so the square spans right-93 to right and top to
                    // top+93.
                    imgBitmap= BitmapFactory.decodeResource(parent.getResources(), R.drawable.tag_1);
                    width = imgBitmap.getWidth();
                    height = imgBitmap.getHeight();
                    rect = new Rect(0, 0, width, height);
                    dx = 31f * density;
                    rectF = new RectF( right - dx, top, right, top + dx);
                    c.drawBitmap(imgBitmap, rect, rectF, paint);
                    break;
                case 2:
                    // Same placement as type 1; only the drawable differs. Cases 6, 9, 3, 4 and 5
                    // repeat this pattern.
                    imgBitmap=BitmapFactory.decodeResource(parent.getResources(), R.drawable.tag_2);
                    width = imgBitmap.getWidth();
                    height = imgBitmap.getHeight();
                    rect = new Rect(0, 0, width, height);
                    dx = 31f * density;
                    rectF = new RectF( right - dx, top, right, top + dx);
                    c.drawBitmap(imgBitmap, rect, rectF, paint);
                    break;

                case 6:
                    imgBitmap=BitmapFactory.decodeResource(parent.getResources(), R.drawable.tag_6);
                    width = imgBitmap.getWidth();
                    height = imgBitmap.getHeight();
                    rect = new Rect(0, 0, width, height);
                    dx = 31f * density;
                    rectF = new RectF( right - dx, top, right, top + dx);
                    c.drawBitmap(imgBitmap, rect, rectF, paint);
                    break;
                case 9:
                    imgBitmap=BitmapFactory.decodeResource(parent.getResources(), R.drawable.tag_9);
                    width = imgBitmap.getWidth();
                    height = imgBitmap.getHeight();
                    rect = new Rect(0, 0, width, height);
                    dx = 31f * density;
                    rectF = new RectF( right - dx, top, right, top + dx);
                    c.drawBitmap(imgBitmap, rect, rectF, paint);
                    break;
                case 3:
                    imgBitmap=BitmapFactory.decodeResource(parent.getResources(), R.drawable.tag_3);
                    width = imgBitmap.getWidth();
                    height = imgBitmap.getHeight();
                    rect = new Rect(0, 0, width, height);
                    dx = 31f * density;
                    rectF = new RectF( right - dx, top, right, top + dx);
                    c.drawBitmap(imgBitmap, rect, rectF, paint);
                    break;
                case 4:
                    imgBitmap=BitmapFactory.decodeResource(parent.getResources(), R.drawable.tag_4);
                    width = imgBitmap.getWidth();
                    height = imgBitmap.getHeight();
                    rect = new Rect(0, 0, width, height);
                    dx = 31f * density;
                    rectF = new RectF( right - dx, top, right, top + dx);
                    c.drawBitmap(imgBitmap, rect, rectF, paint);
                    break;
                case 5:
                    imgBitmap=BitmapFactory.decodeResource(parent.getResources(), R.drawable.tag_5);
                    width = imgBitmap.getWidth();
                    height = imgBitmap.getHeight();
                    rect = new Rect(0, 0, width, height);
                    dx = 31f * density;
                    rectF = new RectF( right - dx, top, right, top + dx);
                    c.drawBitmap(imgBitmap, rect, rectF, paint);
                    break;

                // The larger bottom-right square: at density 2, dx is 120 px, giving a square from
                // right-120 to right and bottom-120 to bottom.
                case -1:
                    imgBitmap=BitmapFactory.decodeResource(parent.getResources(), R.drawable.tag_full);
                    width = imgBitmap.getWidth();
                    height = imgBitmap.getHeight();
                    rect = new Rect(0, 0, width, height);
                    dx = 60f * density;
                    rectF = new RectF( right - dx , bottom-dx, right, bottom);
                    c.drawBitmap(imgBitmap, rect, rectF, paint);
                    break;
                // Same geometry as -1, with a different drawable.
                case -2:
                    imgBitmap=BitmapFactory.decodeResource(parent.getResources(), R.drawable.tag_repayment);
                    width = imgBitmap.getWidth();
                    height = imgBitmap.getHeight();
                    rect = new Rect(0, 0, width, height);
                    dx = 60f * density;
                    rectF = new RectF( right - dx , bottom-dx, right, bottom);
                    c.drawBitmap(imgBitmap, rect, rectF, paint);
                    break;
            }
        }
    }

    /**
     * Implemented by the adapter that owns the data; it must accept every position the decoration
     * passes in.
     */
    public interface TagTypeProvider {
        int getItemTagType(int position);
    }
}

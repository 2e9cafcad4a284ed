package com.zenlerix.video.art.widget.videorangeslider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Drag handle of a range: a strip of thumbWidth px painted with the given drawable, placed by its
 * parent with setX.
 */
public class RangeThumb extends View {
    private static final int TOUCH_SLOP_DP = 12;

    private int thumbWidth;
    private int touchSlop;

    public RangeThumb(Context context, int thumbWidth, Drawable drawable) {
        super(context);
        this.thumbWidth = thumbWidth;
        touchSlop = (int) (TOUCH_SLOP_DP * context.getResources().getDisplayMetrics().density);
        setBackgroundDrawable(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always its own width, whatever width the parent offers.
        setMeasuredDimension(thumbWidth, MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * Hit test in the parent's coordinates, widened by a few dp on each side.
     */
    public boolean contains(int x, int y) {
        float left = getX() - touchSlop;
        float right = getX() + getMeasuredWidth() + touchSlop;
        return x >= left && x <= right && y >= getTop() && y <= getTop() + getMeasuredHeight();
    }
}

/*
 * Maps touch x to one of five evenly spaced positions that lie a knob radius in from each edge.
 * While a finger is down, knobX holds the clamped raw x and the knob is drawn there; otherwise
 * knobX is -1 and the knob sits on currentIndex's step. The listener hears only releases that land
 * on a different step, never setInitialIndex.
 */
package com.zenlerix.video.art.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slider with five fixed steps (index 0..4). The knob follows the finger and snaps to the nearest
 * step on release; onSlide reports the step when it changes.
 */
public class RangeSliderView extends View {
    private static final int STEP_COUNT = 5;
    private static final int HEIGHT_DP = 48;

    public interface OnSlideListener {
        void onSlide(int index);
    }

    private int currentIndex;
    /**
     * -1 means no drag is in progress; during a drag the value is clamped to at least stepX(0),
     * which is never negative, so it cannot be mistaken for -1.
     */
    private float knobX = -1;
    private float density;
    private Paint linePaint;
    private Paint filledPaint;
    private Paint stepPaint;
    private OnSlideListener onSlideListener;

    public RangeSliderView(Context context) {
        super(context);
        init(context);
    }

    public RangeSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RangeSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * density);
        filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        filledPaint.setColor(Color.WHITE);
        filledPaint.setStrokeWidth(3 * density);
        stepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stepPaint.setColor(Color.GRAY);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        onSlideListener = listener;
    }

    /**
     * Moves the knob to a step without reporting it.
     */
    public void setInitialIndex(int index) {
        currentIndex = Math.max(0, Math.min(STEP_COUNT - 1, index));
        knobX = -1;
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private float getRadius() {
        // A quarter of the height, so the knob's diameter is half the view's height; at the
        // default 48dp this is 12dp.
        return getHeight() / 4f;
    }

    private float stepX(int index) {
        float r = getRadius();
        // Example: width 400 and r 24 put the steps at 24, 112, 200, 288 and 376.
        return r + (getWidth() - 2 * r) * index / (STEP_COUNT - 1);
    }

    private int nearestIndex(float x) {
        float r = getRadius();
        // Inverse of stepX, rounded and clamped; with the same numbers, x = 150 gives 126*4/352 =
        // 1.43, so index 1, and x = 10 clamps to 0.
        int index = Math.round((x - r) * (STEP_COUNT - 1) / (getWidth() - 2 * r));
        return Math.max(0, Math.min(STEP_COUNT - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes whatever the parent offers; height asks for 48dp but yields to an exact or
        // smaller limit through resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize((int) (HEIGHT_DP * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float r = getRadius();
        float x = knobX >= 0 ? knobX : stepX(currentIndex);
        canvas.drawLine(stepX(0), cy, stepX(STEP_COUNT - 1), cy, linePaint);
        canvas.drawLine(stepX(0), cy, x, cy, filledPaint);
        for (int i = 0; i < STEP_COUNT; i++) {
            // Step dots at or left of the knob use the filled paint, the others the grey one.
            canvas.drawCircle(stepX(i), cy, r / 3, stepX(i) <= x ? filledPaint : stepPaint);
        }
        canvas.drawCircle(x, cy, r, filledPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // There is no break, so a down press also runs the move case and the knob jumps to
                // the finger at once. Blocking the parent's interception keeps a scrolling
                // container from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                knobX = Math.max(stepX(0), Math.min(stepX(STEP_COUNT - 1), event.getX()));
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                knobX = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Uses the raw release x; nearestIndex clamps it, so releasing past either end
                // still picks the end step.
                int index = nearestIndex(event.getX());
                knobX = -1;
                invalidate();
                if (index != currentIndex) {
                    currentIndex = index;
                    if (onSlideListener != null) onSlideListener.onSlide(index);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Draws a full ring in the track paint, then a round-capped arc over it whose sweep is
 * progress/100 of a full turn, then the number as text. Sizes scale with screen density, and
 * setProgress clamps the value and redraws.
 */
package com.zenlerix.video.art.widget.circleprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator: a ring that fills clockwise from the top, with the percentage in the
 * middle.
 */
public class CircleProgressBar extends View {
    private static final int MAX = 100;

    private int progress;
    private float strokeWidth;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private RectF arcBounds = new RectF();

    public CircleProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 6dp and 20dp in pixels; at density 2 the ring is 12px thick and the text 40px.
        strokeWidth = 6 * density;
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(0x33FFFFFF);
        // Copied from trackPaint, so it shares the stroke style and width; only the color and the
        // round cap differ.
        progressPaint = new Paint(trackPaint);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    /**
     * Progress in percent, 0..100.
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float half = strokeWidth / 2;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        // Inset by half the stroke so the ring stays inside the view. Example: a 200x100 view with
        // a 12px stroke gives size 100, left 50, top 0 and bounds (56, 6, 144, 94).
        arcBounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(arcBounds, trackPaint);
        // -90 degrees starts at 12 o'clock; progress 25 sweeps 360*25/100 = 90 degrees.
        canvas.drawArc(arcBounds, -90, 360f * progress / MAX, false, progressPaint);
        // ascent is negative, so this puts the text's vertical middle on the view's centre line;
        // with ascent -30 and descent 8 the baseline sits 11px below centre.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, baseline, textPaint);
    }
}

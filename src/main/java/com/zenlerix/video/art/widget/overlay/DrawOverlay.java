/*
 * Holds one bitmap as the committed drawing and one path for the stroke in progress. Touch events
 * grow the path; on release the path is painted into the bitmap with the brush or the eraser.
 * onDraw shows the bitmap plus, in draw mode, the unfinished path; both it and touch handling use
 * the bitmap that onSizeChanged creates.
 */
package com.zenlerix.video.art.widget.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.zenlerix.video.art.util.ResourceHelper;

/**
 * Finger-drawing canvas laid over the video. Strokes are painted into a transparent bitmap of the
 * overlay's size; in erase mode they clear it instead.
 */
public class DrawOverlay extends View {
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Path path = new Path();
    private Paint drawPaint;
    private Paint erasePaint;
    private boolean eraseMode;
    private float lastX;
    private float lastY;

    public DrawOverlay(Context context) {
        super(context);
        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setColor(Color.WHITE);
        drawPaint.setStrokeWidth(10);
        // A copy of the brush, so the eraser starts with the same round stroke and width; CLEAR
        // sets the pixels it covers to transparent whatever its color.
        erasePaint = new Paint(drawPaint);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        if (old != null) {
            // The earlier drawing is copied to the top-left of the new bitmap, so it survives a
            // resize; parts beyond a smaller size are cut off.
            bitmapCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    /**
     * The drawing so far, as large as the overlay.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setDrawMode() {
        eraseMode = false;
    }

    public void setEraseMode() {
        eraseMode = true;
    }

    public boolean isEraseMode() {
        return eraseMode;
    }

    /**
     * Stroke width in px, for the brush or the eraser, whichever is in use.
     */
    public void setSize(int size) {
        // Only the paint of the current mode changes, so the brush and the eraser keep separate
        // widths.
        if (eraseMode) {
            erasePaint.setStrokeWidth(size);
        } else {
            drawPaint.setStrokeWidth(size);
        }
    }

    public void setColor(int colorRes) {
        // Takes a color resource id, not a color value, and affects only the brush.
        drawPaint.setColor(ResourceHelper.getColor(colorRes));
    }

    private Paint currentPaint() {
        return eraseMode ? erasePaint : drawPaint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The last point becomes the control point and the midpoint the end, which smooths
                // the line. Example: last (10, 10), now (20, 30) curves to (15, 20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                // The eraser works on the bitmap at once, so what it clears shows while moving.
                if (eraseMode) {
                    bitmapCanvas.drawPath(path, erasePaint);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends the stroke at the finger's final point before it is committed to the bitmap
                // and the path is cleared.
                path.lineTo(x, y);
                bitmapCanvas.drawPath(path, currentPaint());
                path.reset();
                break;
            default:
                // Other actions, such as cancel, are not consumed and trigger no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (!eraseMode) {
            // In erase mode the live path is left off, since the clearing already shows in the
            // bitmap.
            canvas.drawPath(path, drawPaint);
        }
    }
}

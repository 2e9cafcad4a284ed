/*
 * Shows a strip of frames from a video file between two draggable thumbs and keeps the chosen
 * range in ms. setVideoPath reads the length, selects the whole file and loads the frames on a
 * background thread. refresh and setRange place the thumbs from a range given from outside, while
 * a drag goes the other way and derives the ms from the thumb's new x. Both map ms linearly onto a
 * track as wide as the view minus both thumbs, and each of these three kinds of change is reported
 * to the listener.
 */
package com.zenlerix.video.art.widget.videorangeslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zenlerix.video.art.controller.VideoPlayerManager;

import java.util.ArrayList;

/**
 * Trim slider: a strip of frames of the video with a thumb on each side of the chosen range. The
 * range is kept in ms of the source file and reported on every change.
 */
public class RangeSlider extends ViewGroup {
    /**
     * Number of strip cells and of sampled frames, one from the middle of each tenth of the file.
     */
    private static final int FRAME_COUNT = 10;
    private static final int THUMB_WIDTH_DP = 12;
    private static final int HEIGHT_DP = 56;
    /**
     * Frames are scaled to this height before being kept, the width following their aspect ratio.
     */
    private static final int FRAME_HEIGHT_PX = 120;

    public interface OnRangeChangeListener {
        void onRangeChanged(RangeSlider slider, long left, long right);
    }

    private RangeThumb leftThumb;
    private RangeThumb rightThumb;
    private int thumbWidth;
    private float density;
    /**
     * Length in ms; 0 when the file reports none, and then positionThumbs leaves the thumbs alone
     * and drags are ignored.
     */
    private long duration;
    private long leftMs;
    private long rightMs;
    /**
     * Replaced whole when a load finishes; null entries, for frames that could not be read, leave
     * their cells empty.
     */
    private ArrayList<Bitmap> frames = new ArrayList<>();
    private AsyncTask<String, Void, ArrayList<Bitmap>> frameTask;
    private Paint shadePaint;
    private Paint borderPaint;
    private RangeThumb draggedThumb;
    private float lastX;
    private OnRangeChangeListener rangeChangeListener;

    public RangeSlider(Context context) {
        super(context);
        init(context);
    }

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A ViewGroup skips onDraw by default; without this nothing of the strip would be drawn.
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        thumbWidth = (int) (THUMB_WIDTH_DP * density);
        leftThumb = new RangeThumb(context, thumbWidth, new ColorDrawable(Color.WHITE));
        rightThumb = new RangeThumb(context, thumbWidth, new ColorDrawable(Color.WHITE));
        addView(leftThumb);
        addView(rightThumb);
        shadePaint = new Paint();
        shadePaint.setColor(0xB0000000);
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setRangeChangeListener(OnRangeChangeListener listener) {
        rangeChangeListener = listener;
    }

    /**
     * Reads the file's length, selects all of it and starts loading the frames of the strip.
     */
    public void setVideoPath(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        duration = value != null ? Long.parseLong(value) : 0;
        leftMs = 0;
        rightMs = duration;
        // The listener is not called here, only from refresh, setRange and drags.
        loadFrames(path);
        positionThumbs();
    }

    /**
     * Shows the player's current trim range, or the whole file while none is set.
     */
    public void refresh() {
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        long left = manager.getTrimLeft();
        long right = manager.getTrimRight();
        // Unset or out-of-range values fall back to the whole file: with duration 10000, trim left
        // -1 gives 0, and trim right 0, 12000, or 1500 under a left of 2000 all give 10000.
        leftMs = left > 0 ? left : 0;
        rightMs = right > leftMs && right < duration ? right : duration;
        positionThumbs();
        notifyRangeChanged();
    }

    /**
     * Selects the range between two percentages of the file, e.g. 0 and 100 for all of it.
     */
    public void setRange(int leftPercent, int rightPercent) {
        // Multiplying first keeps whole percentages exact: duration 10000 with 25 and 80 gives
        // 2500 and 8000.
        leftMs = duration * leftPercent / 100;
        rightMs = duration * rightPercent / 100;
        positionThumbs();
        notifyRangeChanged();
    }

    private void notifyRangeChanged() {
        if (rangeChangeListener != null) {
            rangeChangeListener.onRangeChanged(this, leftMs, rightMs);
        }
    }

    /**
     * At 12 dp thumbs and density 3, a 1080 px view has 36 px thumbs and a 1008 px track.
     */
    private int getTrackWidth() {
        return getWidth() - 2 * thumbWidth;
    }

    // The left thumb ends where the range starts and the right thumb begins where it ends.
    private void positionThumbs() {
        if (duration > 0) {
            // With that track and duration 10000, leftMs 2500 puts the left thumb at x 252 and
            // rightMs 8000 the right at 36 + 806 = 842, long division truncating. Before the first
            // layout the width is 0; onLayout calls this again once it is known.
            leftThumb.setX(leftMs * getTrackWidth() / duration);
            rightThumb.setX(thumbWidth + rightMs * getTrackWidth() / duration);
        }
        invalidate();
    }

    private void loadFrames(final String path) {
        if (frameTask != null) {
            // Cancelling stops the old loop at its next isCancelled check and keeps its
            // onPostExecute from replacing the new file's frames.
            frameTask.cancel(true);
        }
        frames.clear();
        final long length = duration;
        frameTask = new AsyncTask<String, Void, ArrayList<Bitmap>>() {
            @Override
            protected ArrayList<Bitmap> doInBackground(String... params) {
                ArrayList<Bitmap> result = new ArrayList<>();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(params[0]);
                    for (int i = 0; i < FRAME_COUNT && !isCancelled(); i++) {
                        // The middle of each of the FRAME_COUNT equal parts, in microseconds.
                        long timeUs = length * 1000 * (2 * i + 1) / (2 * FRAME_COUNT);
                        // With length 10000 ms, frame 0 is taken at 500000 µs (0.5 s) and frame 9
                        // at 9500000 µs (9.5 s).
                        Bitmap frame = retriever.getFrameAtTime(timeUs);
                        if (frame != null) {
                            int width = frame.getWidth() * FRAME_HEIGHT_PX / frame.getHeight();
                            Bitmap small = Bitmap.createScaledBitmap(frame, width, FRAME_HEIGHT_PX, true);
                            // createScaledBitmap may return the source itself when no scaling is
                            // needed, so the source is recycled only when a new bitmap was made.
                            if (small != frame) frame.recycle();
                            frame = small;
                        }
                        // Nulls are kept too, so index i stays cell i of the strip.
                        result.add(frame);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(ArrayList<Bitmap> result) {
                frames = result;
                invalidate();
            }
        };
        frameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height defaults to 56 dp unless the parent's spec fixes or caps it; width takes whatever
        // is offered.
        int height = resolveSize((int) (HEIGHT_DP * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int thumbHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        leftThumb.measure(widthMeasureSpec, thumbHeight);
        rightThumb.measure(widthMeasureSpec, thumbHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        leftThumb.layout(0, 0, thumbWidth, b - t);
        rightThumb.layout(0, 0, thumbWidth, b - t);
        positionThumbs();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int stripEnd = getWidth() - thumbWidth;
        float cellWidth = (float) getTrackWidth() / FRAME_COUNT;
        for (int i = 0; i < frames.size(); i++) {
            Bitmap frame = frames.get(i);
            if (frame != null) {
                // Centre-crop the frame to the cell's aspect ratio.
                int srcWidth = Math.min(frame.getWidth(), (int) (frame.getHeight() * cellWidth / height));
                int srcLeft = (frame.getWidth() - srcWidth) / 2;
                Rect src = new Rect(srcLeft, 0, srcLeft + srcWidth, frame.getHeight());
                Rect dst = new Rect((int) (thumbWidth + i * cellWidth), 0,
                        (int) (thumbWidth + (i + 1) * cellWidth), height);
                canvas.drawBitmap(frame, src, dst, null);
            }
        }
        float rangeLeft = leftThumb.getX() + thumbWidth;
        float rangeRight = rightThumb.getX();
        canvas.drawRect(thumbWidth, 0, rangeLeft, height, shadePaint);
        canvas.drawRect(rangeRight, 0, stripEnd, height, shadePaint);
        canvas.drawLine(rangeLeft, 0, rangeRight, 0, borderPaint);
        canvas.drawLine(rangeLeft, height, rangeRight, height, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Where the thumbs touch, the one on the side of the finger is taken.
                if (rightThumb.contains(x, y) && (!leftThumb.contains(x, y) || x > rightThumb.getX())) {
                    draggedThumb = rightThumb;
                } else if (leftThumb.contains(x, y)) {
                    draggedThumb = leftThumb;
                } else {
                    // Declining the down event leaves the rest of the gesture to other views.
                    return false;
                }
                draggedThumb.setPressed(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedThumb != null && duration > 0) {
                    moveThumb(x - lastX);
                    lastX = x;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedThumb != null) {
                    draggedThumb.setPressed(false);
                    draggedThumb = null;
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float dx) {
        float track = getTrackWidth();
        if (draggedThumb == leftThumb) {
            // Clamped so the left thumb's right edge never passes the right thumb's left edge; x
            // 252 on a 1008 px track with duration 10000 gives 2500 ms.
            float x = Math.max(0, Math.min(leftThumb.getX() + dx, rightThumb.getX() - thumbWidth));
            leftThumb.setX(x);
            leftMs = (long) (x * duration / track);
        } else {
            // Ranges from the left thumb's right edge to the track's end, where x = track +
            // thumbWidth gives exactly duration.
            float x = Math.max(leftThumb.getX() + thumbWidth, Math.min(rightThumb.getX() + dx, track + thumbWidth));
            rightThumb.setX(x);
            rightMs = (long) ((x - thumbWidth) * duration / track);
        }
        invalidate();
        // The listener hears every step of a drag, not only its end.
        notifyRangeChanged();
    }
}

/*
 * Scrollable strip that shows a video as a row of up to 20 square thumbnails and overlays the time
 * ranges of stickers. Frames are pulled in the background one at a time, each task starting the
 * next, into a static cache shared by all instances and reused while the video path stays the
 * same. Times map to x positions by x = pxPerSecond * ms / frameIntervalMs, with both values set
 * in setVideoPath. In range mode, two RangeThumb children let the user drag the selected sticker's
 * start and end. Otherwise, every touch goes to the listener set through setOnTouchListener.
 * setVideoPath and setPlayerControl must precede drawing, scrolling and range marking, since those
 * read the player and the pixel scale.
 */
package com.zenlerix.video.art.widget.custom;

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

import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.controller.StickerManager;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.widget.media.VideoMediaController;
import com.zenlerix.video.art.widget.sticker.DrawSticker;
import com.zenlerix.video.art.widget.sticker.DurationSticker;
import com.zenlerix.video.art.widget.sticker.ShapeSticker;
import com.zenlerix.video.art.widget.sticker.Sticker;
import com.zenlerix.video.art.widget.sticker.TextSticker;
import com.zenlerix.video.art.widget.videorangeslider.RangeThumb;

import java.util.ArrayList;

public class VideoTimelineSeekbar extends ViewGroup {
    /**
     * Frame i is drawn at x = frameWidth * i, so entries must stay in frame order. Null entries
     * keep their slot. Because the cache is static, it outlives this view and is cleared only when
     * a different path is set.
     */
    private static ArrayList<Bitmap> frameCache = new ArrayList<>();
    private static String cachedVideoPath = null;
    private Paint bgPaint;
    private Paint overlayPaint;
    /**
     * Video length in ms, taken from the player manager in setVideoPath.
     */
    private long duration = 0;
    VideoMediaController player;
    private MediaMetadataRetriever retriever = null;
    /**
     * Becomes non-null once the first frame load starts. onDraw checks it so it starts the load
     * chain only once.
     */
    private AsyncTask<Integer, Integer, Bitmap> frameTask = null;
    /**
     * Starts at 3000 and is replaced in setVideoPath by duration / frameCount.
     */
    private int frameIntervalMs = 3000;
    private int frameWidth = 0;
    private int frameHeight = 0;
    private int frameCount = 0;
    /**
     * Holds the pixel width covered by one frame interval. It stays zero until setVideoPath
     * succeeds, and several conversions divide by it.
     */
    private long pxPerSecond = 0;
    private Sticker currentSticker;
    private RangeThumb leftThumb;
    private RangeThumb rightThumb;
    /**
     * True while the thumbs are visible. It decides whether onTouchEvent handles thumb drags or
     * forwards everything.
     */
    private boolean rangeMode;
    private int downX;
    private int lastX;
    private boolean thumbDragging;
    private StickerManager stickerManager;
    private VideoPlayerManager playerManager;
    private boolean scrolling = false;
    /**
     * -1 means unset. A non-negative rangeStart with rangeEnd still -1 means a range is being
     * recorded, and onDraw shades it up to the current position.
     */
    private int rangeStart, rangeEnd;
    /**
     * Stores the negated applied margin.
     */
    int marginLeftValue = 0;
    private int spareOffset = 0;
    /**
     * originX is the margin at time zero and anchors computeScroll and getMinMargin. maxMarginLeft
     * is only stored.
     */
    private int originX, maxMarginLeft;
    /**
     * Used for both thumbnail width and height, so frame cells are square.
     */
    private int frameSizeDp = 70;


    public VideoTimelineSeekbar(Context context) {
        super(context);
        init(context);
    }

    public VideoTimelineSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoTimelineSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // ViewGroups skip onDraw by default, and this view draws its frames and ranges there.
        setWillNotDraw(false);
        stickerManager = StickerManager.getInstance();
        playerManager = VideoPlayerManager.getInstance();
        bgPaint = new Paint();
        bgPaint.setColor(0xFF66D1EE);
        overlayPaint = new Paint();
        overlayPaint.setColor(0x7F000000);
        frameHeight = DensityUtil.dpToPx(frameSizeDp);
        frameWidth = DensityUtil.dpToPx(frameSizeDp);
        // Starts with no range being recorded.
        rangeStart = -1;
        rangeEnd = -1;


        leftThumb = new RangeThumb(context, 20, new ColorDrawable(Color.WHITE));
        rightThumb = new RangeThumb(context, 20, new ColorDrawable(Color.WHITE));
        leftThumb.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(leftThumb);
        addView(rightThumb);
        // Starts outside range mode, so touches go to the external listener.
        hideThumbs();
    }

    /**
     * Does nothing until setVideoPath has created a retriever. Each task loads one frame, appends
     * it, then starts the next index while index is below frameCount. Starting from 0, this fills
     * indices 0 through frameCount in order, one at a time.
     */
    private void loadFrameAsync(int position) {
        if (retriever != null) {
            this.frameTask = new AsyncTask<Integer, Integer, Bitmap>() {
                private int index = 1;

                protected Bitmap doInBackground(Integer... params) {
                    Bitmap bmp = null;
                    index = params[0];
                    if (!isCancelled()) {
                        Bitmap b = null;
                        try {
                            // The offset is in ms within the video, capped at duration and shifted
                            // by the trim start. It is scaled by 1000 because getFrameAtTime takes
                            // microseconds. For example, index 3 with interval 4500 and trim 2000
                            // gives 15500 ms, which becomes 15500000 µs.
                            long offset = (long) (frameIntervalMs * index);
                            if (offset > duration) {
                                offset = duration;
                            }
                            b = retriever.getFrameAtTime(((offset + playerManager.getTrimLeft()) * ((long) 1000)));
                            // A cancel during the slow retrieval, or no frame at that time, leaves
                            // bmp null.
                            if (!isCancelled() && b != null) {
                                bmp = Bitmap.createBitmap(frameWidth, frameHeight, b.getConfig());
                                Canvas canvas = new Canvas(bmp);
                                float scaleX = ((float) frameWidth) / ((float) b.getWidth());
                                float scaleY = ((float) frameHeight) / ((float) b.getHeight());
                                // The larger scale makes the frame cover the whole cell. For
                                // example, 1280x720 into 193x193 gives scales of about 0.151 and
                                // 0.268. Using 0.268 yields 343x193 at left -75, which trims the
                                // sides evenly.
                                float scale = Math.max(scaleX, scaleY);
                                // Centre-crop the frame into the thumbnail cell
                                int scaledWidth = (int) (((float) b.getWidth()) * scale);
                                int scaledHeight = (int) (((float) b.getHeight()) * scale);
                                int left = (frameWidth - scaledWidth) / 2;
                                int top = (frameHeight - scaledHeight) / 2;
                                canvas.drawBitmap(b, new Rect(0, 0, b.getWidth(), b.getHeight()), new Rect(left, top, left + scaledWidth, top + scaledHeight), null);
                                // The source frame is no longer needed once it has been copied
                                // into the cell bitmap.
                                b.recycle();
                            }
                        } catch (Exception e) {
                            // If anything throws, the unscaled frame, when one was read, is
                            // returned instead of a cell bitmap.
                            bmp = b;
                            e.printStackTrace();
                        }
                    }
                    return bmp;
                }

                protected void onPostExecute(Bitmap result) {
                    // Null results are still appended so later frames keep their index. Cancelled
                    // tasks neither add a frame nor continue the chain.
                    if (!isCancelled()) {
                        frameCache.add(result);
                        invalidate();
                        if (this.index < VideoTimelineSeekbar.this.frameCount) {
                            VideoTimelineSeekbar.this.loadFrameAsync(this.index + 1);
                        }
                    }
                }
            };
            // Only the first parameter is read. THREAD_POOL_EXECUTOR lets this run alongside other
            // AsyncTasks instead of queueing behind them.
            this.frameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{Integer.valueOf(position), null, null});
        }
    }

    /**
     * Rejects any step that would leave the range from 0 to the right thumb's x minus its width,
     * rather than clamping it. The sticker's start is then recomputed from the new x, and its end
     * is kept.
     */
    private void moveLeftThumb(int delta) {
        float newOffset = leftThumb.getX() + ((float) delta);
        if (newOffset >= ((float) 0) && newOffset <= rightThumb.getX() - ((float) rightThumb.getMeasuredWidth())) {
            leftThumb.setX(newOffset);
            currentSticker.setTimeRange(getLeftThumbTime(), currentSticker.getEndTime());
        }
    }

    /**
     * The right thumb must stay between the left thumb's right edge and the strip's layout width.
     * Only the sticker's end time changes.
     */
    private void moveRightThumb(int delta) {
        float newOffset = rightThumb.getX() + ((float) delta);
        if (newOffset >= leftThumb.getX() + ((float) leftThumb.getMeasuredWidth()) && newOffset <= ((float) getLayoutParams().width)) {
            rightThumb.setX(newOffset);
            currentSticker.setTimeRange(currentSticker.getStartTime(), getRightThumbTime());
        }
    }

    public void hideThumbs() {
        this.rangeMode = false;
        leftThumb.setVisibility(INVISIBLE);
        rightThumb.setVisibility(INVISIBLE);
    }

    /**
     * Converts ms to x. For example, pxPerSecond 210 and interval 4500 place 9000 ms at x = 420.
     */
    public void setLeftThumbPosition(int duration) {
        leftThumb.setX((float) ((int) (pxPerSecond * duration) / frameIntervalMs));
    }

    /**
     * Draws only stickers whose type matches the manager's mode. Any other mode shows text
     * stickers.
     */
    public void drawStickers(Canvas canvas) {
        ArrayList<Sticker> stickers = stickerManager.getStickers();
        if (this.stickerManager.getMode() == StickerManager.MODE_DRAW) {
            for (Sticker te : stickers) {
                if (te instanceof DrawSticker) {
                    drawStickerRange(canvas, te);
                }
            }
        } else if (stickerManager.getMode() == StickerManager.MODE_SHAPE) {
            for (Sticker te : stickers) {
                if (te instanceof ShapeSticker) {
                    drawStickerRange(canvas, te);
                }
            }
        } else if (this.stickerManager.getMode() == StickerManager.MODE_DURATION) {
            for (Sticker te : stickers) {
                if (te instanceof DurationSticker) {
                    drawStickerRange(canvas, te);
                }
            }
        } else {
            for (Sticker te : stickers) {
                if (te instanceof TextSticker) {
                    drawStickerRange(canvas, te);
                }
            }
        }
    }

    /**
     * Shades the span from start to stopRange ms in translucent red across the frame height. For
     * example, 4500 to 9000 ms at 210 px per 4500 ms covers x 210 to 420.
     */
    public void drawRange(Canvas canvas, int start, int stopRange) {
        int left = (int) getPxPerSeconds() * start / frameIntervalMs;
        int right = (int) getPxPerSeconds() * stopRange / frameIntervalMs;
        Paint paint = new Paint();
        Rect rangeRect = new Rect(left, 0, right, this.frameHeight);
        paint.setColor(Color.RED);
        paint.setAlpha(80);
        canvas.drawRect(rangeRect, paint);
    }

    /**
     * Stickers without a valid time range are skipped and logged, not drawn.
     */
    public void drawStickerRange(Canvas canvas, Sticker s) {
        if (s.isTimeValid()) {
            drawRange(canvas, s.getStartTime(), s.getEndTime());
        } else {
            Logger.info("Sticker not ready??");
        }

    }

    /**
     * Enters range mode and places both thumbs from the sticker's times. The right thumb's
     * position uses its measured width, so it is only accurate once the thumbs have been measured.
     */
    public void setSticker(Sticker sticker) {
        this.rangeMode = true;
        this.currentSticker = sticker;
        setLeftThumbPosition(sticker.getStartTime());
        setRightThumbPosition(sticker.getEndTime());
        this.leftThumb.setVisibility(VISIBLE);
        this.rightThumb.setVisibility(VISIBLE);
    }

    public void stopScrolling() {
        scrolling = false;
    }

    /**
     * Subtracts the thumb's width so its right edge, not its left, sits at the given time.
     */
    public void setRightThumbPosition(int time) {
        rightThumb.setX((float) ((int) (pxPerSecond * time) / frameIntervalMs - rightThumb.getMeasuredWidth()));
    }

    public void showSticker(Sticker sticker) {
        setSticker(sticker);
    }

    /**
     * computeScroll places the strip right away. After that, setMarginLeft invalidates, the redraw
     * calls computeScroll again, and the strip keeps following playback until stopScrolling clears
     * the flag.
     */
    public void startScrolling() {
        this.scrolling = true;
        computeScroll();
    }

    /**
     * The range ends at the current position plus offset. An end earlier than the marked start
     * falls back to the full video duration. Both marks are reset afterwards.
     */
    public void commitRange(int offset) {
        rangeEnd = player.getCurrentPosition() + offset;
        if (this.rangeEnd < this.rangeStart) {
            this.rangeEnd = player.getDuration();
        }
        stickerManager.getSelectedSticker().setTimeRange(this.rangeStart, this.rangeEnd);
        this.rangeStart = -1;
        this.rangeEnd = -1;
    }

    /**
     * Keeps the playback position at originX. For example, originX 480 at 9000 ms with 210 px per
     * 4500 ms gives margin 480 - 420 = 60.
     */
    public void computeScroll() {
        if (scrolling) {
            int current = player.getCurrentPosition();
            setMarginLeft((int) (this.originX - current * getPxPerSeconds() / frameIntervalMs));
        }
    }

    public void markRangeStart() {
        rangeStart = player.getCurrentPosition();
    }

    /**
     * A position of 0 is taken as the end of the video. The range goes to the selected sticker and
     * both marks reset.
     */
    public void markRangeEnd() {
        rangeEnd = player.getCurrentPosition();
        if (rangeEnd == 0) {
            rangeEnd = player.getDuration();
        }
        stickerManager.getSelectedSticker().setTimeRange(rangeStart, rangeEnd);
        rangeStart = -1;
        rangeEnd = -1;
    }

    public long getFrameIntervalMs() {
        return (long) frameIntervalMs;
    }

    /**
     * The inverse of setLeftThumbPosition, so x = 420 maps back to 9000 ms with the scale above.
     */
    public int getLeftThumbTime() {
        return (int) ((leftThumb.getX() * ((float) frameIntervalMs)) / ((float) pxPerSecond));
    }

    /**
     * The margin at which the strip's right end reaches originX. For example, 20 frames of 210 px
     * from origin 480 give 480 - 4200 = -3720.
     */
    public int getMinMargin() {
        return (int) (this.originX - frameCount * frameIntervalMs * getPxPerSeconds() / frameIntervalMs);
    }

    public long getPxPerSeconds() {
        return pxPerSecond;
    }

    public int getRightThumbTime() {
        // Adds back the thumb width that setRightThumbPosition takes off.
        return (int) (((rightThumb.getX() + rightThumb.getMeasuredWidth()) * ((float) frameIntervalMs)) / ((float) pxPerSecond));
    }

    /**
     * The first draw with an empty cache and no task only starts loading at frame 0. Later draws
     * paint cached frames, the range being recorded, and sticker ranges. A new instance for the
     * same path finds the static cache full and draws it without loading.
     */
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        int i;
        if (frameCache.isEmpty() && frameTask == null) {
            loadFrameAsync(0);
        } else {
            for (i = 0; i < frameCache.size(); i++) {
                Bitmap frame = frameCache.get(i);
                if (frame != null) {
                    canvas.drawBitmap(frame, (float) (frameWidth * i), 0, null);
                }
            }
            if (rangeStart >= 0 && rangeEnd < 0) {
                drawRange(canvas, rangeStart, player.getCurrentPosition());
            }
            drawStickers(canvas);
        }
        canvas.restore();
    }

    /**
     * Both thumbs are laid out at the origin. Their horizontal positions come only from setX.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = this.leftThumb.getMeasuredWidth();
        int height = this.leftThumb.getMeasuredHeight();
        this.leftThumb.layout(0, 0, width, height);
        this.rightThumb.layout(0, 0, width, height);
    }

    /**
     * Forces an exact width at the given size, so the width set in setVideoPath is honoured. Both
     * thumbs are measured with the same specs.
     */
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        leftThumb.measure(widthMeasureSpec, heightMeasureSpec);
        rightThumb.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Null until setOnTouchListener is called, and onTouchEvent calls it unchecked.
     */
    OnTouchListener externalTouchListener;

    /**
     * Always consumes the event so the whole gesture arrives here. Outside range mode, every event
     * is forwarded.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.rangeMode) {
            this.externalTouchListener.onTouch(this, event);
        } else {
            int x;
            int y;
            // Unmasked action, so pointer-indexed actions match no case.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getX();
                    y = (int) event.getY();
                    this.downX = x;
                    this.lastX = x;
                    this.thumbDragging = false;
                    // The left thumb is tested first, so where the thumbs overlap, the left one is
                    // picked.
                    if (!this.leftThumb.isPressed() && this.leftThumb.contains(x, y)) {
                        this.leftThumb.setPressed(true);
                        this.thumbDragging = true;
                        break;
                    } else if (!this.rightThumb.isPressed() && this.rightThumb.contains(x, y)) {
                        this.rightThumb.setPressed(true);
                        this.thumbDragging = true;
                        break;
                    }
                    this.externalTouchListener.onTouch(this, event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clears the drag state and lets the parent intercept touches again.
                    this.thumbDragging = false;
                    this.lastX = 0;
                    this.downX = 0;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    this.leftThumb.setPressed(false);
                    this.rightThumb.setPressed(false);
                    if (this.leftThumb.isPressed()) {
                        invalidate();
                        break;
                    } else if (this.rightThumb.isPressed()) {
                        invalidate();
                        break;
                    }
                    this.externalTouchListener.onTouch(this, event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = (int) event.getX();
                    if (this.thumbDragging) {
                        // Moves by the change since the previous event, not since touch-down, so
                        // lastX must be updated after every move.
                        int delta = x - this.lastX;
                        if (this.leftThumb.isPressed()) {
                            // Keeps a scrolling parent from taking over while a thumb is being
                            // dragged.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            moveLeftThumb(delta);
                            invalidate();
                        } else if (this.rightThumb.isPressed()) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                            moveRightThumb(delta);
                            invalidate();
                        } else {
                            this.externalTouchListener.onTouch(this, event);
                        }
                    } else {
                        this.externalTouchListener.onTouch(this, event);
                    }
                    this.lastX = x;
                    break;
            }
        }
        return true;
    }

    /**
     * Clamps only on the left, to getMinMargin. The right bound is applied by callers such as
     * VideoTimeline's drag handler.
     */
    public void setMarginLeft(int left) {
        this.marginLeftValue = left;
        if (left < getMinMargin()) {
            this.marginLeftValue = getMinMargin();
        }
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        params.leftMargin = this.marginLeftValue;
        this.marginLeftValue = -this.marginLeftValue;
        setLayoutParams(params);
        invalidate();
    }

    public void setMaxMarginLeft(int l) {
        this.maxMarginLeft = l;
    }

    public void setOnTouchListener(OnTouchListener listener) {
        this.externalTouchListener = listener;
    }

    /**
     * Sets the time-zero margin that computeScroll and getMinMargin measure from.
     */
    public void setOriginX(int x) {
        this.originX = x;
        this.marginLeftValue = -this.originX;
    }

    public void setPlayerControl(VideoMediaController pl) {
        player = pl;
    }

    /**
     * A new retriever is created on every call, but cached frames are recycled and cleared only
     * when the path differs from the cached one. frameIntervalMs is not reset here, so a later
     * call divides by the interval left by the previous video. A zero duration makes the
     * frameCount division throw ArithmeticException, which the catch absorbs, leaving the earlier
     * frame count, interval and scale in place.
     */
    public void setVideoPath(String videoPath) {
        retriever = new MediaMetadataRetriever();
        if (!videoPath.equals(cachedVideoPath)) {
            // Recycle old frames if present
            cachedVideoPath = videoPath;
            for (Bitmap bmp : frameCache) {
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            frameCache.clear();
        }
        try {
            retriever.setDataSource(videoPath);
            duration = playerManager.getDuration();
            // Example: 90000 ms gives 30 frames, capped to 20, so the interval becomes 4500, the
            // width 20 * 210 = 4200, and pxPerSecond 210. Under 3000 ms, frameCount is 1 and the
            // interval is the whole duration.
            frameCount = (int) (duration / Math.min(duration, (long) frameIntervalMs));
            if (frameCount > 20) {
                frameCount = 20;
            }
            // Spreads the capped frame count across the whole video, so frames stay evenly spaced
            // over its length.
            frameIntervalMs = (int) (duration / ((long) frameCount));
            LayoutParams params = getLayoutParams();
            params.width = frameCount * frameWidth;
            pxPerSecond = params.width / (duration / frameIntervalMs);
            // Applies the new width, which onMeasure then enforces exactly.
            setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Custom timeline widget that pairs a play/pause button and a position readout with a horizontally
 * scrolling VideoTimelineSeekbar strip. Dragging the strip changes its left margin, clamped
 * between the strip's minimum margin and maxLeftMargin, and seekByMargin turns that margin into a
 * seek on the VideoMediaController. The button toggles the icon, the strip's auto-scrolling and
 * playback together. computeScroll refreshes the readout on every draw pass and drops back to the
 * paused state when the controller stops. setPlayerControl must be called before any click, drag
 * or draw reaches playerControl, and maxLeftMargin is only valid after the first layout pass.
 */
package com.zenlerix.video.art.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.util.TimeFormatter;
import com.zenlerix.video.art.widget.media.VideoMediaController;
import com.zenlerix.video.art.widget.sticker.Sticker;

public class VideoTimeline extends FrameLayout implements OnClickListener {
    /**
     * Tracks whether this widget started playback. computeScroll clears it when the controller
     * reports it is no longer playing.
     */
    private boolean playing = false;

    @BindView(R.id.video_duration)
    TextView mDurationText;

    @BindView(R.id.video_playbtn)
    ImageView mPlayBtn;

    @BindView(R.id.video_timeline_view)
    VideoTimelineSeekbar mTimelineSeekbar;
    /**
     * Stays null until setPlayerControl. play, pause, seekTo, seekByMargin and computeScroll all
     * dereference it.
     */
    VideoMediaController playerControl;
    private Context context;
    private String videoPath = null;
    /**
     * Holds the strip's margin at time zero, captured in the global layout callback. Dragging can
     * never push the strip right of it, and seekByMargin measures time from it.
     */
    private int maxLeftMargin;
    private OnTouchListener touchListener = new OnTouchListener() {
        // Holds the distance between the finger and the strip's left margin at touch-down. Move
        // events use it so the strip keeps the same position under the finger.
        public int startOffset;

        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Uses raw screen coordinates because the view itself moves during the drag. A
            // view-relative x would shift with every margin change.
            int x = (int) motionEvent.getRawX();
            // Masking drops the pointer index bits. Up and cancel events fall through and are
            // still consumed.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // For example, a margin of 500 with the finger at 520 gives startOffset 20.
                    startOffset = x - ((MarginLayoutParams) view.getLayoutParams()).leftMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
                    // Continuing that example, the finger at 420 gives margin 400. The result is
                    // then clamped to maxLeftMargin on the right and to the strip's minimum margin
                    // on the left.
                    lp.leftMargin = x - startOffset;
                    if (lp.leftMargin > maxLeftMargin) {
                        lp.leftMargin = maxLeftMargin;
                    } else if (lp.leftMargin < mTimelineSeekbar.getMinMargin()) {
                        lp.leftMargin = mTimelineSeekbar.getMinMargin();
                    }
                    view.setLayoutParams(lp);
                    // Seeks on every move event, so playback follows the drag continuously.
                    seekByMargin(lp.leftMargin);
                    view.invalidate();
                    break;
            }
            // Always consumes the event, which keeps move events coming after ACTION_DOWN.
            return true;
        }
    };

    public VideoTimeline(Context context) {
        super(context);
        init(context);
    }

    public VideoTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoTimeline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor. Inflation must come before ButterKnife.bind, because binding
     * looks up the inflated children and throws if any are missing.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_video_timeline, this, true);
        ButterKnife.bind(this);
        mPlayBtn.setOnClickListener(this);
        mTimelineSeekbar.setOnTouchListener(this.touchListener);
        LinearLayout container = (LinearLayout) findViewById(R.id.timeline_container);
        // Position the seekbar once the container has been measured
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removes itself first so the margin setup runs only once, on the first layout
                // where widths are known.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                MarginLayoutParams params = (MarginLayoutParams) mTimelineSeekbar.getLayoutParams();
                // Places the strip's time-zero point under the middle of the space left beside the
                // play button. For example, a 1080 px container and a 120 px button give 480.
                // setMarginLeft writes into this same params object, so params.leftMargin
                // afterwards holds the value it actually applied.
                mTimelineSeekbar.setMarginLeft((int) ((container.getWidth() - mPlayBtn.getWidth()) / 2));
                maxLeftMargin = params.leftMargin;
                // originX and maxLeftMargin take the same value, so the strip's own auto-scroll
                // and getMinMargin share this widget's zero point.
                mTimelineSeekbar.setOriginX(maxLeftMargin);
                mTimelineSeekbar.setMaxMarginLeft(params.leftMargin);
                mTimelineSeekbar.invalidate();
            }
        });
    }

    /**
     * Converts how far the strip is pulled left of its origin into a playback time. For example,
     * with interval 4500, pxPerSeconds 210 and maxLeftMargin 610, a margin of 400 gives 210 px, so
     * 4500 * 210 / 210 = 4500 ms. The zero check skips seeking until setVideoPath has set a pixel
     * scale, avoiding division by zero.
     */
    private void seekByMargin(int margin) {
        int interval = (int) this.mTimelineSeekbar.getFrameIntervalMs();
        int seek;
        if (mTimelineSeekbar.getPxPerSeconds() != 0) {
            seek = (int) ((interval * (this.maxLeftMargin - margin)) / mTimelineSeekbar.getPxPerSeconds());
            // A result of 0, the strip back at its origin, seeks to the start.
            playerControl.seekTo(seek);
        }
    }

    private void togglePlay() {
        if (!playing) {
            play();
        } else {
            pause();
        }
    }

    /**
     * Calls startScrolling before playerControl.play. startScrolling immediately reads the player
     * position to place the strip.
     */
    public void play() {
        mPlayBtn.setImageResource(R.drawable.ic_pause_24dp);
        mTimelineSeekbar.startScrolling();
        playerControl.play();
        playing = true;
    }

    /**
     * Passes straight to the controller. The strip only follows on a later computeScroll, and only
     * while it is scrolling.
     */
    public void seekTo(int time) {
        playerControl.seekTo(time);
    }

    public void setSticker(Sticker sticker) {
        mTimelineSeekbar.showSticker(sticker);
    }

    public void pause() {
        mPlayBtn.setImageResource(R.drawable.ic_play_24dp);
        mTimelineSeekbar.stopScrolling();
        playerControl.pause();
        playing = false;
    }

    /**
     * The value is added to the player's current position to form the selected sticker's range
     * end.
     */
    public void commitSeek(int duration) {
        mTimelineSeekbar.commitRange(duration);
    }

    public void markRangeStart() {
        mTimelineSeekbar.markRangeStart();
    }

    /**
     * Called by the framework during drawing, so the readout tracks playback without a timer. When
     * the controller has stopped on its own, pause() brings the icon, scrolling and the flag back
     * in line.
     */
    public void computeScroll() {
        super.computeScroll();
        mDurationText.setText(TimeFormatter.formatDuration(playerControl.getCurrentPosition()) + "");
        if (playing && !playerControl.isPlaying()) {
            pause();
        }
    }

    public void markRangeEnd() {
        mTimelineSeekbar.markRangeEnd();
    }

    public void hideRange() {
        mTimelineSeekbar.hideThumbs();
    }

    public void onClick(View view) {
        togglePlay();
    }

    /**
     * Gives the controller to the strip before play(), since play starts the strip's scrolling,
     * which reads the player position. The trailing computeScroll fills the readout at once.
     */
    public void setPlayerControl(VideoMediaController controller) {
        playerControl = controller;
        mTimelineSeekbar.setPlayerControl(playerControl);
        if (playerControl.isPlaying()) {
            play();
        }
        computeScroll();
    }

    /**
     * The strip rebuilds its frame layout and cache from this path.
     */
    public void setVideoPath(String path) {
        this.videoPath = path;
        mTimelineSeekbar.setVideoPath(this.videoPath);
    }
}

/*
 * An abstract FrameLayout that wraps a subclass's main view in a dashed border with corner buttons
 * for scaling, editing and flipping. One touch listener serves both the sticker body, which it
 * drags, and the scale button, which resizes and rotates; the two are told apart by their view
 * tags. A start and end time, set through setTimeRange and later shifted by clipRange or zoom,
 * decide when the sticker is active and visible during playback. updateBounds renders the main
 * view into a bitmap and passes it, with normalised bounds, to the GLSticker built in the
 * constructor.
 */
package com.zenlerix.video.art.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.controller.StickerManager;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.gl.GLSticker;
import com.zenlerix.video.art.util.ResourceHelper;
import com.zenlerix.video.art.views.fragments.VideoViewFragment;

public abstract class Sticker extends FrameLayout {

    protected Context context;

    protected BorderView borderView;
    protected ImageView scaleButton;
    protected ImageView editButton;
    protected ImageView flipButton;

    /**
     * Side in pixels of the square the sticker starts as; growth stops at twice this when
     * sizeLimited is set.
     */
    protected int baseSize;

    protected int stickerSizeDp = 100;
    /**
     * Half a button's size in pixels, used as the inset of the main view and border so the corner
     * buttons sit over their edges.
     */
    protected int margin;

    /**
     * While true, moves and scale-button events are ignored and the listener returns false, so
     * touches pass through.
     */
    private boolean controlsHidden;

    /**
     * Width-to-height factor used whenever the width is recomputed from the height; 1 keeps the
     * sticker square.
     */
    protected float scaleRatio = 1.0f;
    /**
     * Sticker centre in raw screen coordinates, captured on the scale button's ACTION_DOWN.
     */
    private double centerX;
    private double centerY;

    /**
     * Raw position of the previous scale-button event; each move measures its step from here and
     * then overwrites it.
     */
    private float scaleDownX = -1.0f;
    private float scaleDownY = -1.0f;
    private float dragLastX = -1.0f;
    private float dragLastY = -1.0f;
    /**
     * Raw position of the last ACTION_DOWN on the body, kept to tell a tap from a drag on
     * ACTION_UP.
     */
    private float dragDownX = -1.0f;
    private float dragDownY = -1.0f;
    private int buttonSizeDp = 30;

    /**
     * When set, the body still records ACTION_DOWN and can still be tapped, but ACTION_MOVE no
     * longer drags it.
     */
    protected boolean locked;
    private int startTime;
    private int endTime;
    /**
     * Set by updateActiveState; true only while the last time given lay within the time range.
     */
    private boolean active;
    /**
     * Caps growth through the scale button at twice baseSize; shrinking is unaffected.
     */
    protected boolean sizeLimited;

    GLSticker glSticker;

    private double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow((y2 - y1), 2) + Math.pow((x2 - x1), 2));
    }

    /**
     * Shared by the sticker and its scale button, so every branch must check the view's tag before
     * acting.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        private boolean isSmallMove(float x, float y) {
            // A gesture counts as a tap when the finger ends no more than 5 px from where it went
            // down on each axis.
            return Math.abs(x) <= 5 && Math.abs(y) <= 5;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean tapOnSticker = false;
            // A hidden sticker that is in its time range and matches the current mode gets
            // selected on any touch, unless the selected sticker has no valid time range;
            // tapOnSticker then stops this same event from also firing onTap.
            if (controlsHidden && isTimeValid() && isCurrentMode() && (StickerManager.getInstance().getSelectedSticker() == null ||
                    StickerManager.getInstance().getSelectedSticker().isTimeValid())) {
                StickerManager.getInstance().selectSticker(Sticker.this);
                tapOnSticker = true;
            }
            int action = event.getAction();
            if (view.getTag().equals("DraggableViewGroup")) {
                float curX, curY;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Log.v("com.example.stickerView", "sticker view action down");

                        // Raw screen coordinates are used so that moving the view itself does not
                        // shift the reference frame between events.
                        dragDownX = dragLastX = event.getRawX();
                        dragDownY = dragLastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.v("com.example.stickerView", "sticker view action move");
                        // Returning false leaves the move unconsumed, so the view stays where it
                        // is.
                        if (locked) {
                            return false;
                        }
                        if (controlsHidden) {
                            return false;
                        }
                        curX = event.getRawX();
                        curY = event.getRawY();

                        // Each move adds only the step since the previous event, so the total
                        // offset builds up across events.
                        float dx = curX - dragLastX;
                        float dy = curY - dragLastY;
                        float tx = (float) (dx + getX());
                        float ty = (float) (dy + getY());
                        setX(tx);
                        setY(ty);

                        dragLastX = curX;
                        dragLastY = curY;
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getRawX();
                        float upY = event.getRawY();

                        // For example, down at (100, 200) and up at (103, 198) gives a move of (3,
                        // -2), which counts as a tap.
                        float moveX = upX - dragDownX;
                        float moveY = upY - dragDownY;
                        if (!tapOnSticker && isSmallMove(moveX, moveY)) {
                            onTap();
                        }
                        Log.v("com.example.stickerView", "sticker view action up");
                        break;
                    default:
                        break;
                }
            } else if (view.getTag().equals("scaleButton")) {
                if (controlsHidden) {
                    return false;
                }
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Log.v("com.example.stickerView", "scaleButton action down");
                        scaleDownX = event.getRawX();
                        scaleDownY = event.getRawY();

                        // The centre is the sticker's position plus its parent's position plus
                        // half its size, to match the raw coordinates of the finger.
                        centerX = getX() + ((View) getParent()).getX() + getWidth() / 2f;
                        // Raw coordinates include the status bar, so its height is added to the y
                        // centre; if the resource is not found, 0 is used.
                        int resourceId = getResources().getIdentifier("status_bar_height",
                                "dimen", "android");
                        int statusBar = 0;
                        if (resourceId > 0) {
                            statusBar = getResources()
                                    .getDimensionPixelSize(resourceId);
                        }
                        centerY = statusBar + (double) (getY() + ((View) getParent()).getY()) + getHeight() / 2f;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.v("com.example.stickerView", "scaleButton action move");
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        // angle_now is the direction of this step, angle_original is the direction
                        // from the centre to the previous point, and angle_diff is their absolute
                        // difference in degrees.
                        double angle_now = Math.atan2(event.getRawY() - scaleDownY, event.getRawX() - scaleDownX);
                        double angle_original = Math.atan2(scaleDownY - centerY, scaleDownX - centerX);
                        double angle_diff = Math.abs(angle_now - angle_original) * 180 / Math.PI;
                        Log.v("com.example.stickerView", "angle_diff: " + angle_diff);

                        double originDistance = distance(centerX, centerY, scaleDownX, scaleDownY);
                        double currentDistance = distance(centerX, centerY, event.getRawX(), event.getRawY());
                        // The shrink floor is half of stickerSizeDp converted to pixels.
                        int minSize = Sticker.dpToPx(stickerSizeDp, getContext());
                        // The size changes only when the step runs roughly along the line through
                        // the centre, within 25 degrees either way; moving away grows the sticker
                        // and moving closer shrinks it.
                        if (currentDistance > originDistance
                                && (angle_diff < 25 || Math.abs(angle_diff - 180) < 25)) {
                            // The step size is the larger of the two axis moves, so a diagonal
                            // drag of (12, 7) px adds 12 px to the height.
                            double diag = Math.round(Math.max(Math.abs(event.getRawX() - scaleDownX),
                                    Math.abs(event.getRawY() - scaleDownY)));
                            // With a baseSize of 300 and sizeLimited set, a height of 580 plus a
                            // step of 30 gives 610, which is not below 600, so the step is
                            // dropped.
                            if (!sizeLimited || layoutParams.height + diag < baseSize * 2) {
                                layoutParams.height = (int) (diag + layoutParams.height);
                                // With scaleRatio 2 and margin 45, a height of 300 gives a width
                                // of 600 - 45 = 555; with ratio 1 the width equals the height.
                                layoutParams.width = (int) (layoutParams.height * scaleRatio - margin * (scaleRatio - 1));
                                onResize(true);
                            }
                        } else if (currentDistance < originDistance
                                && (angle_diff < 25 || Math.abs(angle_diff - 180) < 25)) {
                            // Both sides are checked against half of minSize before the step is
                            // subtracted.
                            if (layoutParams.width > minSize / 2 && layoutParams.height > minSize / 2) {
                                double diag = Math.round(Math.max(Math.abs(event.getRawX() - scaleDownX),
                                        Math.abs(event.getRawY() - scaleDownY)));
                                layoutParams.height = (int) (layoutParams.height - diag);
                                layoutParams.width = (int) (getLayoutParams().height * scaleRatio - margin * (scaleRatio - 1));
                                onResize(false);
                            }
                        }

                        // The button sits at the bottom-right corner, 45 degrees from the centre
                        // in screen coordinates, so subtracting 45 gives rotation 0 when the
                        // finger is on that corner of an unrotated square.
                        double angle_to_rotate = Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX) * 180 / Math.PI;
                        Log.v("com.example.stickerView", "log angle: " + angle_to_rotate);
                        setRotation((float) angle_to_rotate - 45);
                        Log.v("com.example.stickerView", "getVideoRotation(): " + getRotation());
                        onScaleUpdated();
                        // Resetting the reference point makes the next move measure only its own
                        // step.
                        scaleDownX = event.getRawX();
                        scaleDownY = event.getRawY();
                        postInvalidate();
                        // The layout params were changed in place, so a new layout pass is needed
                        // for the new size to take effect.
                        requestLayout();
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.v("com.example.stickerView", "scaleButton action up");
                        break;
                    default:
                        break;
                }
            }
            // Events are consumed only while controls are shown; the selection at the top still
            // runs when they are hidden.
            return !isControlsHidden();
        }
    };

    /**
     * Hook run after every scale-button move, once the size and rotation have been set.
     */
    protected void onScaleUpdated() {
    }

    public abstract void updateTransform(float[] videoMatrix, float[] stickerMatrix);

    /**
     * Hook run when the body is tapped without being dragged.
     */
    protected void onTap() {
    }

    /**
     * Hook run after each resize step; up is true when the sticker grew.
     */
    protected void onResize(boolean up) {
    }

    /**
     * Converts using 160 dpi as the baseline: at 480 dpi, 30 dp gives 30 * 3 = 90 px, truncated to
     * an int.
     */
    private static int dpToPx(float dp, Context context) {
        float densityDpi = (float) context.getResources().getDisplayMetrics().densityDpi;
        return (int) (dp * (densityDpi / 160f));
    }

    /**
     * initView runs before the GLSticker is built, so the view tree exists when GLSticker receives
     * this sticker.
     */
    public Sticker(Context context) {
        super(context);
        initView(context);
        glSticker = new GLSticker(this);
    }

    private void initView(Context context) {
        // This size must be set before baseSize is computed below.
        if (this instanceof ShapeSticker) stickerSizeDp = 70;
        this.context = context;
        controlsHidden = false;
        locked = false;
        sizeLimited = false;
        // A start of -1 keeps isTimeValid() false until setTimeRange is called.
        startTime = -1;

        borderView = new BorderView(context);
        scaleButton = new ImageView(context);
        flipButton = new ImageView(context);
        editButton = new ImageView(context);

        scaleButton.setImageResource(R.drawable.ic_sticker_zoom);
        scaleButton.setPadding(4, 4, 4, 4);
        scaleButton.setBackgroundResource(R.drawable.sticker_bg);

        editButton.setImageResource(R.drawable.ic_sticker_edit);
        editButton.setPadding(4, 4, 4, 4);
        editButton.setBackgroundResource(R.drawable.sticker_bg);

        flipButton.setImageResource(R.drawable.ic_sticker_flip);
        flipButton.setPadding(4, 4, 4, 4);
        flipButton.setBackgroundResource(R.drawable.sticker_bg);

        setTag("DraggableViewGroup");

        borderView.setTag("borderView");
        scaleButton.setTag("scaleButton");
        // At 480 dpi the 30 dp button is 90 px, giving a margin of 45 px.
        margin = Sticker.dpToPx(buttonSizeDp, getContext()) / 2;

        baseSize = Sticker.dpToPx(stickerSizeDp, getContext());
        // The sticker starts as a baseSize square, centred in its parent.
        LayoutParams layoutParams = new LayoutParams(
                baseSize,
                baseSize);
        layoutParams.gravity = Gravity.CENTER;
        // The main view fills the sticker minus the margin on each side, leaving room for the
        // half-outside corner buttons.
        LayoutParams mainLayout = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mainLayout.setMargins(margin, margin, margin, margin);
        LayoutParams paramsBorder = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        paramsBorder.setMargins(margin, margin, margin, margin);
        LayoutParams paramsScale = new LayoutParams(
                Sticker.dpToPx(buttonSizeDp, getContext()),
                Sticker.dpToPx(buttonSizeDp, getContext()));
        // The scale button goes bottom-right, edit top-right and flip top-left.
        paramsScale.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        LayoutParams paramsEdit = new LayoutParams(
                Sticker.dpToPx(buttonSizeDp, getContext()),
                Sticker.dpToPx(buttonSizeDp, getContext()));
        paramsEdit.gravity = Gravity.RIGHT | Gravity.TOP;
        LayoutParams paramsRemove = new LayoutParams(
                Sticker.dpToPx(buttonSizeDp, getContext()),
                Sticker.dpToPx(buttonSizeDp, getContext()));
        paramsRemove.gravity = Gravity.LEFT | Gravity.TOP;

        setLayoutParams(layoutParams);
        // getMainView runs inside the constructor, before subclass field initialisers have run, so
        // implementations must not depend on them.
        addView(getMainView(), mainLayout);
        addView(borderView, paramsBorder);
        addView(scaleButton, paramsScale);
        addView(editButton, paramsEdit);
        addView(flipButton, paramsRemove);
        // Only the body and the scale button get the touch listener; edit and flip react to clicks
        // alone.
        setOnTouchListener(touchListener);

        scaleButton.setOnTouchListener(touchListener);
        // The edit button stays hidden until showControls runs.
        editButton.setVisibility(INVISIBLE);
        editButton.setOnClickListener(EditClickListener.create(this));
        flipButton.setOnClickListener(FlipClickListener.create(this));
    }

    public void setAssetImage(String filePath) {
    }

    /**
     * The values are stored as given; isTimeValid decides later whether they form a usable range.
     */
    public void setTimeRange(int startTime, int endTime) {
        Logger.info("Set duration " + startTime + " " + endTime);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void addToFragment(VideoViewFragment videoViewFragment) {
        videoViewFragment.updateStickerLayout(this);
    }

    // Shifts the time range by the trim offset and clamps it to the clip length; returns true if nothing of it is left.
    public boolean clipRange(int ss, int ee) {
        // With trimLeft 1000, ss 2000, ee 5000 and a range of 1500-4000: ns = 500, ne = 3000 and
        // max = 3000, so the range becomes 500-3000.
        VideoPlayerManager vm = VideoPlayerManager.getInstance();
        StickerManager.getInstance();
        int vleft = vm.getTrimLeft();
        int vright = vm.getTrimRight();
        int leftGap = vleft - ss;
        int rightGap = vright - ee;
        int ns = vleft + startTime - ss;
        int ne = vleft + endTime - ss;
        int max = ee - ss;
        boolean gone = false;
        // The range is gone if it ends at or before the new zero or starts after the clip length.
        if (ne <= 0 || ns > max) {
            gone = true;
        } else {
            int l = ne > max ? max : ne;
            startTime = ns < 0 ? 0 : ns;
            endTime = l;
        }
        return gone;
    }

    public void updateActiveState(int time) {
        // Both ends are inclusive; onTimeUpdate gets the time relative to startTime.
        if (startTime <= time && time <= endTime) {
            onTimeUpdate(time - startTime);
            active = true;
        } else {
            active = false;
        }
    }

    public void setVisibleAtTime(int time) {
        if (isTimeValid()) {
            if (startTime <= time && time <= endTime) {
                // Only VISIBLE and INVISIBLE are swapped, so a GONE sticker stays GONE, and
                // nothing changes while the range is invalid.
                if (getVisibility() == INVISIBLE) setVisibility(VISIBLE);
            } else {
                if (getVisibility() == VISIBLE) setVisibility(INVISIBLE);
            }
        }
    }

    public boolean isTimeValid() {
        // An empty range, where end equals start, also counts as invalid.
        return startTime >= 0 && endTime > startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void onTimeUpdate(int time) {
    }

    public void zoom(float factor) {
        if (isTimeValid()) {
            // With factor 2, a range of 1000-3000 becomes 500-1500; each result is truncated
            // toward zero.
            startTime = (int) (startTime / factor);
            endTime = (int) (endTime / factor);
        }
    }

    public boolean isControlsHidden() {
        return controlsHidden;
    }

    public void hideControls() {
        controlsHidden = true;
        // All four controls are hidden, whatever the sticker type.
        borderView.setVisibility(INVISIBLE);
        scaleButton.setVisibility(INVISIBLE);
        flipButton.setVisibility(INVISIBLE);
        editButton.setVisibility(INVISIBLE);
    }

    public void showControls() {
        controlsHidden = false;
        // A DrawSticker shows no controls, and only a TextSticker gets the flip button back.
        if (!(this instanceof DrawSticker)) {
            borderView.setVisibility(VISIBLE);
            scaleButton.setVisibility(VISIBLE);
            editButton.setVisibility(VISIBLE);
            if (this instanceof TextSticker) {
                flipButton.setVisibility(VISIBLE);
            }
        }
    }

    public void removeControls() {
        // Only the border and the scale button are detached; edit and flip stay children.
        removeView(borderView);
        removeView(scaleButton);
    }

    protected abstract View getMainView();

    void onEditClicked(View view) {
        // The edit button hides before a tool is chosen by the sticker's type; other types hide it
        // and select nothing.
        editButton.setVisibility(INVISIBLE);
        if (this instanceof TextSticker) {
            EditorToolManager.getInstance().selectTool(8);
        } else if (this instanceof ShapeSticker) {
            EditorToolManager.getInstance().selectTool(9);
        } else if (this instanceof DurationSticker) {
            EditorToolManager.getInstance().selectTool(15);
        }
    }

    void flip(View view) {
        View flipView = getMainView();
        // Any angle other than -180 becomes -180, so 0 and 90 both flip to -180, while -180
        // returns to 0.
        flipView.setRotationY(flipView.getRotationY() == -180 ? 0 : -180);
        flipView.invalidate();
        requestLayout();
    }

    protected View getImageViewFlip() {
        return flipButton;
    }

    protected class BorderView extends View {

        public BorderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The rectangle is this view's layout position in its parent minus its margins, drawn
            // in the view's own canvas.
            LayoutParams params = (LayoutParams) getLayoutParams();
            Rect borderRect = new Rect();

            borderRect.left = getLeft() - params.leftMargin;
            borderRect.top = getTop() - params.topMargin;
            borderRect.right = getRight() - params.rightMargin;
            borderRect.bottom = getBottom() - params.bottomMargin;

            Paint rectPaint = new Paint();
            rectPaint.setStrokeWidth(2);
            // A 2 px white stroke, dashed as 10 px on and 10 px off.
            rectPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
            rectPaint.setColor(ResourceHelper.getColor(R.color.white));
            rectPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(borderRect, rectPaint);
        }
    }

    public int[] getOffset() {
        // Half the scale button's measured size; both values are 0 before the first measure pass.
        return new int[]{
                scaleButton.getMeasuredWidth() / 2,
                scaleButton.getMeasuredHeight() / 2};
    }

    public boolean isActive() {
        return active;
    }

    public boolean isCurrentMode() {
        // A sticker matches when its type fits the manager's mode; DrawSticker instances are
        // excluded from the text check, so they match only MODE_DRAW.
        return ((this instanceof DrawSticker) && (StickerManager.getInstance().getMode() ==
                StickerManager.MODE_DRAW)) ||
                ((this instanceof ShapeSticker) && (StickerManager.getInstance().getMode() ==
                        StickerManager.MODE_SHAPE)) ||
                ((this instanceof TextSticker) && !(this instanceof DrawSticker) && (StickerManager.getInstance().getMode() ==
                        StickerManager.MODE_TEXT)) ||
                ((this instanceof DurationSticker) && (StickerManager.getInstance().getMode() ==
                        StickerManager.MODE_DURATION));
    }

    protected void adjustWidth() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Uses the same width formula as the scale button, so a change to scaleRatio can be
        // applied without a drag.
        layoutParams.width = (int) (layoutParams.height * scaleRatio - margin * (scaleRatio - 1));
        setLayoutParams(layoutParams);
    }

    public GLSticker getGLSticker() {
        return glSticker;
    }

    /**
     * Hands the GL sticker its place in normalised coordinates (bottom-left corner and size, -1..1)
     * and the main view as it looks now.
     */
    public void updateBounds(float[] position, float[] scale) {
        View mainView = getMainView();
        // The main view must be laid out first, since Bitmap.createBitmap rejects a zero width or
        // height.
        Bitmap content = Bitmap.createBitmap(mainView.getWidth(), mainView.getHeight(), Bitmap.Config.ARGB_8888);
        mainView.draw(new Canvas(content));
        glSticker.setBounds(position, scale);
        glSticker.setBitmap(content);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}

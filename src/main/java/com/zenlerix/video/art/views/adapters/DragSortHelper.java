package com.zenlerix.video.art.views.adapters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reorders the rows of a list by dragging. startDrag picks a row up; a copy of its handle view
 * then follows the finger, drawn over the list with a bar where it would land, and the list
 * scrolls when the finger nears either end. On release the move is reported to the
 * ItemMoveListener, whose target counts positions in the list without the moved row. Works along
 * the list's scroll direction, horizontal or vertical.
 */
public class DragSortHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    public interface ItemMoveListener {
        void onItemMoved(int from, int to);
    }

    public interface DragStateListener {
        void onDragStart();

        void onDragStop();
    }

    private RecyclerView recyclerView;
    private int viewHandleId = View.NO_ID;
    private float floatingAlpha = 0.5f;
    private int floatingBgColor;
    private float autoScrollSpeed = 0.5f;
    private float autoScrollWindow = 0.1f;
    private ItemMoveListener moveListener;
    private DragStateListener dragStateListener;

    /**
     * -1 while no row is being dragged.
     */
    private int dragPosition = -1;
    private Bitmap floatingItem;
    private Rect floatingBounds;
    private float fingerPos;
    private final Paint paint = new Paint();

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The rows moved under the finger, so the landing bar is drawn again.
            if (dragPosition != -1) {
                recyclerView.invalidate();
            }
        }
    };

    public DragSortHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setViewHandleId(int viewHandleId) {
        this.viewHandleId = viewHandleId;
    }

    public void setFloatingAlpha(float floatingAlpha) {
        this.floatingAlpha = floatingAlpha;
    }

    public void setFloatingBgColor(int floatingBgColor) {
        this.floatingBgColor = floatingBgColor;
    }

    /**
     * Pixels scrolled per move event for each pixel the finger is inside the scroll window.
     */
    public void setAutoScrollSpeed(float autoScrollSpeed) {
        this.autoScrollSpeed = autoScrollSpeed;
    }

    /**
     * The share of the list's length, at each end, where a drag scrolls the list.
     */
    public void setAutoScrollWindow(float autoScrollWindow) {
        this.autoScrollWindow = autoScrollWindow;
    }

    public void setOnItemMovedListener(ItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setOnDragStateChangedListener(DragStateListener dragStateListener) {
        this.dragStateListener = dragStateListener;
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    /**
     * Picks up the row at position; the drag follows the touch that is going on.
     */
    public void startDrag(int position) {
        View row = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        View handle = viewHandleId == View.NO_ID ? row : row.findViewById(viewHandleId);

        floatingItem = Bitmap.createBitmap(handle.getWidth(), handle.getHeight(), Bitmap.Config.ARGB_8888);
        handle.draw(new Canvas(floatingItem));
        floatingBounds = new Rect(0, 0, handle.getWidth(), handle.getHeight());
        recyclerView.offsetDescendantRectToMyCoords(handle, floatingBounds);
        fingerPos = isHorizontal() ? floatingBounds.centerX() : floatingBounds.centerY();
        dragPosition = position;

        if (dragStateListener != null) {
            dragStateListener.onDragStart();
        }
        recyclerView.invalidate();
    }

    private boolean isHorizontal() {
        return recyclerView.getLayoutManager().canScrollHorizontally();
    }

    private int start(View view) {
        return isHorizontal() ? view.getLeft() : view.getTop();
    }

    private int end(View view) {
        return isHorizontal() ? view.getRight() : view.getBottom();
    }

    /**
     * Where the dragged row lands: past every row whose middle the finger has crossed.
     */
    private int targetPosition() {
        int target = dragPosition;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            float middle = (start(child) + end(child)) / 2f;
            if (position > dragPosition && fingerPos > middle) {
                target = Math.max(target, position);
            } else if (position < dragPosition && position != RecyclerView.NO_POSITION && fingerPos < middle) {
                target = Math.min(target, position);
            }
        }
        return target;
    }

    private void autoScroll() {
        int length = isHorizontal() ? recyclerView.getWidth() : recyclerView.getHeight();
        float window = autoScrollWindow * length;
        int step = 0;
        if (fingerPos < window) {
            step = -(int) (autoScrollSpeed * (window - fingerPos));
        } else if (fingerPos > length - window) {
            step = (int) (autoScrollSpeed * (fingerPos - (length - window)));
        }
        if (step != 0) {
            recyclerView.scrollBy(isHorizontal() ? step : 0, isHorizontal() ? 0 : step);
        }
    }

    private void stopDrag() {
        dragPosition = -1;
        floatingItem = null;
        if (dragStateListener != null) {
            dragStateListener.onDragStop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (dragPosition == -1) {
            return false;
        }
        // From here on the drag takes the touch; this event is handled too, as it may be the last.
        onTouchEvent(rv, e);
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        fingerPos = isHorizontal() ? e.getX() : e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                autoScroll();
                break;
            case MotionEvent.ACTION_UP:
                int target = targetPosition();
                if (target != dragPosition && moveListener != null) {
                    moveListener.onItemMoved(dragPosition, target);
                }
                stopDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        rv.invalidate();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dragPosition == -1) {
            return;
        }
        boolean horizontal = isHorizontal();
        paint.setColor(floatingBgColor);

        // The bar at the edge of the row the dragged one would land beside.
        int target = targetPosition();
        int half = Math.max(1, (int) (2 * parent.getResources().getDisplayMetrics().density));
        for (int i = 0; i < parent.getChildCount(); i++) {
            View row = parent.getChildAt(i);
            if (target != dragPosition && parent.getChildAdapterPosition(row) == target) {
                int edge = target > dragPosition ? end(row) : start(row);
                if (horizontal) {
                    c.drawRect(edge - half, row.getTop(), edge + half, row.getBottom(), paint);
                } else {
                    c.drawRect(row.getLeft(), edge - half, row.getRight(), edge + half, paint);
                }
            }
        }

        // The copy of the handle, centred on the finger along the list.
        Rect bounds = new Rect(floatingBounds);
        if (horizontal) {
            bounds.offset((int) fingerPos - bounds.centerX(), 0);
        } else {
            bounds.offset(0, (int) fingerPos - bounds.centerY());
        }
        paint.setAlpha((int) (255 * floatingAlpha));
        c.drawRect(bounds, paint);
        c.drawBitmap(floatingItem, null, bounds, paint);
    }
}

/*
 * Surrounds every RecyclerView item with an equal inset and draws the theme's list divider in
 * those gaps. getItemOffsets reserves dividerInset on all four sides. For each visible child,
 * onDraw then paints one divider below it and one to its right, each placed one inset beyond the
 * child's margins. onDraw paints beneath the items, so any part of a divider that overlaps a child
 * stays hidden behind it.
 */
package com.zenlerix.video.art.views.customize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenlerix.video.art.R;

public class CardDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * A single attribute resolved from the context's theme, read at index 0 in the constructor.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    private int dividerInset;


    public CardDividerDecoration(Context context) {
        // holds the divider
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // Returns the TypedArray to the framework's pool, so it must not be read after this.
        a.recycle();

        // inset applied around every item
        dividerInset = context.getResources().getDimensionPixelSize(R.dimen.card_insets);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(dividerInset, dividerInset, dividerInset, dividerInset);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    public void drawHorizontalDividers(Canvas canvas, RecyclerView recyclerView) {
        if (recyclerView.getChildCount() == 0) {
            return;
        }

        final int childCount = recyclerView.getChildCount();
        for (int childViewIndex = 0; childViewIndex < childCount; childViewIndex++) {
            final View childView = recyclerView.getChildAt(childViewIndex);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
            // Example: a child at left 100, right 400 and bottom 300 with zero margins, an 8px
            // inset and a 2px-high divider gets bounds 92, 308, 408, 310. That is a line extending
            // one inset past the child on both sides.
            final int dividerLeft = (childView.getLeft() - layoutParams.leftMargin) - dividerInset;
            final int dividerRight = childView.getRight() + layoutParams.rightMargin + dividerInset;
            final int dividerTop = childView.getBottom() + layoutParams.bottomMargin + dividerInset;
            final int dividerBottom = dividerTop + divider.getIntrinsicHeight();
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(canvas);
        }
    }

    public void drawVerticalDividers(Canvas canvas, RecyclerView recyclerView) {
        final int childCount = recyclerView.getChildCount();
        for (int childViewIndex = 0; childViewIndex < childCount; childViewIndex++) {
            final View childView = recyclerView.getChildAt(childViewIndex);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
            // The strip starts one inset past the right edge. Between two neighbours that are each
            // offset by the inset, it therefore begins at the midpoint of the 2×inset gap, and it
            // runs one inset above and below the child.
            final int dividerLeft = childView.getRight() + layoutParams.rightMargin + dividerInset;
            final int dividerRight = dividerLeft + divider.getIntrinsicWidth();
            final int dividerTop = childView.getTop() - layoutParams.topMargin - dividerInset;
            final int dividerBottom = childView.getBottom() + layoutParams.bottomMargin + dividerInset;

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(canvas);
        }
    }
}

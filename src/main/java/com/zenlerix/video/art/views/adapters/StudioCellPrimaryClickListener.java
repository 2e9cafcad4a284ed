package com.zenlerix.video.art.views.adapters;

import android.view.View;

/**
 * Forwards a tap to StudioAdapter.onDeleteClick with the position captured at creation. A row
 * bound to a new position needs a new instance.
 */
final class StudioCellPrimaryClickListener implements View.OnClickListener {
    private final int position;
    private final StudioAdapter adapter;

    private StudioCellPrimaryClickListener(StudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(StudioAdapter adapter, int position) {
        return new StudioCellPrimaryClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onDeleteClick(position, view);
    }

}

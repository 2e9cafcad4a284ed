package com.zenlerix.video.art.views.adapters;

import android.view.View;

/**
 * Forwards a delete tap to StudioAdapter.onDeleteClick with the position fixed when the listener was
 * created.
 */
final class StudioDeleteClickListener implements View.OnClickListener {
    private final int position;
    private final StudioAdapter adapter;

    private StudioDeleteClickListener(StudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The position is final, so a listener stays tied to the row it was made for.
     */
    public static View.OnClickListener create(StudioAdapter adapter, int position) {
        return new StudioDeleteClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onDeleteClick(position, view);
    }

}

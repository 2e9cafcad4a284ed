package com.zenlerix.video.art.views.adapters;

import android.view.View;

/**
 * Forwards an image tap to StudioAdapter.onImageClick with the position captured at creation. A row
 * bound to a new position needs a new instance.
 */
final class StudioImageClickListener implements View.OnClickListener {
    private final int position;
    private final StudioAdapter adapter;

    private StudioImageClickListener(StudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(StudioAdapter adapter, int position) {
        return new StudioImageClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onImageClick(position, view);
    }

}

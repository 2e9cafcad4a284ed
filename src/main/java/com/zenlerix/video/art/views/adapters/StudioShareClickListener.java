/*
 * Forwards a share tap to StudioAdapter.onShareClick with the position fixed when the listener was
 * created, so a row bound to a new position needs a new instance from create.
 */
package com.zenlerix.video.art.views.adapters;

import android.view.View;

final class StudioShareClickListener implements View.OnClickListener {
    private final int position;
    private final StudioAdapter adapter;

    private StudioShareClickListener(StudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(StudioAdapter adapter, int position) {
        return new StudioShareClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onShareClick(position, view);
    }

}

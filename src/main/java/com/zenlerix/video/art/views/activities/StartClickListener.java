package com.zenlerix.video.art.views.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps adapter, item and position as they were when the listener was created and passes them, with
 * the clicked view, to onButtonActionClick.
 */
final class StartClickListener implements View.OnClickListener {
    private final StartActivity activity;
    private final RecyclerView.Adapter adapter;
    private final Object item;
    private final int position;

    private StartClickListener(StartActivity activity, RecyclerView.Adapter adapter, Object item, int position) {
        this.activity = activity;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    public static View.OnClickListener create(StartActivity activity, RecyclerView.Adapter adapter, Object item, int position) {
        return new StartClickListener(activity, adapter, item, position);
    }

    @Override
    public void onClick(View view) {
        activity.onButtonActionClick(adapter, item, position, view);
    }
}

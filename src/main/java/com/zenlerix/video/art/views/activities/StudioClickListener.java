/*
 * Forwards a view click to StudioActivity.closeOnClick with the clicked view. Because the
 * constructor is private, instances come only from create.
 */
package com.zenlerix.video.art.views.activities;

import android.view.View;

final class StudioClickListener implements View.OnClickListener {
    private final StudioActivity activity;

    private StudioClickListener(StudioActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(StudioActivity activity) {
        return new StudioClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.closeOnClick(view);
    }
}

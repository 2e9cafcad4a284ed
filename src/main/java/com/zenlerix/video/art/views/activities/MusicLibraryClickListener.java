/*
 * Forwards a view click to MusicLibraryActivity.closeActivity with the clicked view. The
 * constructor is private, so instances come only from create.
 */
package com.zenlerix.video.art.views.activities;

import android.view.View;

final class MusicLibraryClickListener implements View.OnClickListener {
    private final MusicLibraryActivity activity;

    private MusicLibraryClickListener(MusicLibraryActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MusicLibraryActivity activity) {
        return new MusicLibraryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity(view);
    }
}

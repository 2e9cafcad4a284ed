/*
 * Routes a view click to ShareActivity.closeOnClick with the clicked view. The private constructor
 * leaves create as the only way to build one.
 */
package com.zenlerix.video.art.views.activities;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private final ShareActivity activity;

    private ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShareActivity activity) {
        return new ShareClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.closeOnClick(view);
    }
}

/*
 * Routes a view click to SettingActivity.onBackClick with the clicked view. Instances come only
 * from create, because the constructor is private.
 */
package com.zenlerix.video.art.views.activities;

import android.view.View;

final class SettingClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    private SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingActivity activity) {
        return new SettingClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}

/*
 * Turns a dialog button press into StudioActivity.deleteVideo, passing the list position captured
 * at creation, the dialog and the index of the pressed button.
 */
package com.zenlerix.video.art.views.activities;

import android.content.DialogInterface;

final class StudioDialogClickListener implements DialogInterface.OnClickListener {
    private final StudioActivity activity;
    /**
     * Fixed when the dialog is built; it does not follow later changes to the list.
     */
    private final int position;

    private StudioDialogClickListener(StudioActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static DialogInterface.OnClickListener create(StudioActivity activity, int position) {
        return new StudioDialogClickListener(activity, position);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteVideo(position, dialog, which);
    }
}

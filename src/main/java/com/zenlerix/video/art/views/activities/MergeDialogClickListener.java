/*
 * Turns a dialog button press into a call to MergeActivity.onRemoveConfirmed, passing along a
 * payload fixed at creation together with the dialog and the index of the pressed button.
 */
package com.zenlerix.video.art.views.activities;

import android.content.DialogInterface;

final class MergeDialogClickListener implements DialogInterface.OnClickListener {
    private final MergeActivity activity;
    /**
     * Passed through as is; the listener never reads it.
     */
    private final Object payload;

    private MergeDialogClickListener(MergeActivity activity, Object payload) {
        this.activity = activity;
        this.payload = payload;
    }

    public static DialogInterface.OnClickListener create(MergeActivity activity, Object payload) {
        return new MergeDialogClickListener(activity, payload);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRemoveConfirmed(payload, dialog, which);
    }
}

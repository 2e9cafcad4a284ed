package com.zenlerix.video.art.views.activities;

import android.app.Dialog;
import android.view.View;

/**
 * Forwards the click and its dialog to StartActivity.rateAndDismiss. Both references are kept as
 * long as the listener is.
 */
final class MainDialogClickListener implements View.OnClickListener {
  private final StartActivity activity;

  private final Dialog dialog;

  private MainDialogClickListener(StartActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(StartActivity activity, Dialog dialog) {
    return new MainDialogClickListener(activity, dialog);
  }

  @Override public void onClick(View view) {
    activity.rateAndDismiss(dialog, view);
  }
}

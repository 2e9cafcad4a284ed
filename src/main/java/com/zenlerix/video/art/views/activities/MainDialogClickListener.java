package com.zenlerix.video.art.views.activities;

import android.app.Dialog;
import android.view.View;

/**
 * Forwards the click and its dialog to MainActivity.rateAndDismiss. Both references are kept as
 * long as the listener is.
 */
final class MainDialogClickListener implements View.OnClickListener {
  private final MainActivity activity;

  private final Dialog dialog;

  private MainDialogClickListener(MainActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(MainActivity activity, Dialog dialog) {
    return new MainDialogClickListener(activity, dialog);
  }

  @Override public void onClick(View view) {
    activity.rateAndDismiss(dialog, view);
  }
}

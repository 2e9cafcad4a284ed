package com.zenlerix.video.art.views.activities;

import android.app.Dialog;
import android.view.View;

/**
 * Holds only the dialog, with no activity reference. The click goes to the static
 * StartActivity.dismissDialog.
 */
final class MainDialogDismissListener implements View.OnClickListener {
  private final Dialog dialog;

  private MainDialogDismissListener(Dialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(Dialog dialog) {
    return new MainDialogDismissListener(dialog);
  }

  @Override public void onClick(View view) {
    StartActivity.dismissDialog(dialog, view);
  }
}

/*
 * Starts a preprocessing export when the dialog's positive button is pressed. It hands the saved
 * path, the dialog and the button id to VideoActionFragment.onExportConfirmed.
 */
package com.zenlerix.video.art.views.fragments;

import android.content.DialogInterface;

final class ExportConfirmListener implements DialogInterface.OnClickListener {
  private final VideoActionFragment fragment;

  /**
   * This is the source video path, captured when the confirmation dialog is built.
   */
  private final String path;

  private ExportConfirmListener(VideoActionFragment fragment, String path) {
    this.fragment = fragment;
    this.path = path;
  }

  public static DialogInterface.OnClickListener create(VideoActionFragment fragment,
      String path) {
    return new ExportConfirmListener(fragment, path);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.onExportConfirmed(path, dialog, which);
  }
}

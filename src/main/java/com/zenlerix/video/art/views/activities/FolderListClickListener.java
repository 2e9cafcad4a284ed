/*
 * Turns a click into FolderListActivity.finishWithResult, passing the clicked view along. It can
 * only be built through create, because the constructor is private.
 */
package com.zenlerix.video.art.views.activities;

import android.view.View;

final class FolderListClickListener implements View.OnClickListener {
  private final FolderListActivity activity;

  private FolderListClickListener(FolderListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(FolderListActivity activity) {
    return new FolderListClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.finishWithResult(view);
  }
}

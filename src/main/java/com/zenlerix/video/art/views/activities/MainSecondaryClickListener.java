/*
 * Routes a click on a secondary control to StartActivity.handleBackPress. It can only be built
 * through create, because the constructor is private.
 */
package com.zenlerix.video.art.views.activities;

import android.view.View;

/**
 * Forwards clicks to StartActivity.handleBackPress.
 */
final class MainSecondaryClickListener implements View.OnClickListener {
  private final StartActivity activity;

  private MainSecondaryClickListener(StartActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(StartActivity activity) {
    return new MainSecondaryClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.handleBackPress(view);
  }
}

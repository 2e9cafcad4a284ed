package com.zenlerix.video.art.views.activities;

import android.view.View;

/**
 * Forwards clicks to MainActivity.handleBackPress.
 */
final class MainSecondaryClickListener implements View.OnClickListener {
  private final MainActivity activity;

  private MainSecondaryClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MainActivity activity) {
    return new MainSecondaryClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.handleBackPress(view);
  }
}

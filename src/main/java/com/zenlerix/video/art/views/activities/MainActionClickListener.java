package com.zenlerix.video.art.views.activities;

import android.view.View;

/**
 * Forwards clicks to MainActivity.rateApp.
 */
final class MainActionClickListener implements View.OnClickListener {
  private final MainActivity activity;

  private MainActionClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MainActivity activity) {
    return new MainActionClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.rateApp(view);
  }
}

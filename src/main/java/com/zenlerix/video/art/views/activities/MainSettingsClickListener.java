package com.zenlerix.video.art.views.activities;

import android.view.View;

/**
 * Forwards clicks to MainActivity.openMarketPage.
 */
final class MainSettingsClickListener implements View.OnClickListener {
  private final MainActivity activity;

  private MainSettingsClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MainActivity activity) {
    return new MainSettingsClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.openMarketPage(view);
  }
}

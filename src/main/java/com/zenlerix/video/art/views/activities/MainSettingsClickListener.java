/*
 * Routes a click to StartActivity.openMarketPage with the clicked view. It can only be built
 * through create, because the constructor is private.
 */
package com.zenlerix.video.art.views.activities;

import android.view.View;

/**
 * Forwards clicks to StartActivity.openMarketPage.
 */
final class MainSettingsClickListener implements View.OnClickListener {
  private final StartActivity activity;

  private MainSettingsClickListener(StartActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(StartActivity activity) {
    return new MainSettingsClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.openMarketPage(view);
  }
}

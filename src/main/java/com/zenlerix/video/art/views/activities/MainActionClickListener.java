/*
 * Wraps a StartActivity behind View.OnClickListener, and each click hands its view on. It can only
 * be built through create, because the constructor is private.
 */
package com.zenlerix.video.art.views.activities;

import android.view.View;

/**
 * Forwards clicks to StartActivity.rateApp.
 */
final class MainActionClickListener implements View.OnClickListener {
  private final StartActivity activity;

  private MainActionClickListener(StartActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(StartActivity activity) {
    return new MainActionClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.rateApp(view);
  }
}

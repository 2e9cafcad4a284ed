/*
 * Turns a click into a call to AboutUsActivity.onSkipClick with the clicked view. It can only be
 * built through create, because the constructor is private.
 */
package com.zenlerix.video.art.views.activities;

import android.view.View;

final class AboutUsSecondaryClickListener implements View.OnClickListener {
  private final AboutUsActivity activity;

  private AboutUsSecondaryClickListener(AboutUsActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AboutUsActivity activity) {
    return new AboutUsSecondaryClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onSkipClick(view);
  }
}

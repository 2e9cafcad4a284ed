/*
 * Turns a click into a call to AboutUsActivity.onNextClick with the clicked view. It can only be
 * built through create, because the constructor is private.
 */
package com.zenlerix.video.art.views.activities;

import android.view.View;

final class AboutUsClickListener implements View.OnClickListener {
  private final AboutUsActivity activity;

  private AboutUsClickListener(AboutUsActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AboutUsActivity activity) {
    return new AboutUsClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onNextClick(view);
  }
}

/*
 * Sends a click on to InstagramFragment.onRetryClicked(view), so the fragment can attach its retry
 * behavior to a view.
 */
package com.zenlerix.video.art.views.fragments;

import android.view.View;

final class InstagramClickListener implements View.OnClickListener {
  private final InstagramFragment fragment;

  private InstagramClickListener(InstagramFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(InstagramFragment fragment) {
    return new InstagramClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onRetryClicked(view);
  }
}

/*
 * Turns a click into FacebookFragment.retryLoad(view), so the fragment's retry logic can be wired
 * to a button.
 */
package com.zenlerix.video.art.views.fragments;

import android.view.View;

final class FacebookClickListener implements View.OnClickListener {
  private final FacebookFragment fragment;

  private FacebookClickListener(FacebookFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(FacebookFragment fragment) {
    return new FacebookClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.retryLoad(view);
  }
}

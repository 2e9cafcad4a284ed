package com.zenlerix.video.art.views.adapters;

import android.view.View;

/**
 * Stores a button position at creation and forwards each click to MainButtonAdapter.performItemClick with it.
 */
final class MainButtonClickListener implements View.OnClickListener {

  private final MainButtonAdapter adapter;
  private final int position;

  private MainButtonClickListener(MainButtonAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(MainButtonAdapter adapter, int position) {
    return new MainButtonClickListener(adapter, position);
  }

  @Override public void onClick(View view) {
    MainButtonAdapter.performItemClick(adapter, position, view);
  }
}

package com.zenlerix.video.art.views.adapters;

import android.view.View;

/**
 * Stores a row position at creation and forwards each click to MainFeatureAdapter.onItemClick with it.
 */
final class MainFeatureClickListener implements View.OnClickListener {

  private final MainFeatureAdapter adapter;
  private final int position;

  private MainFeatureClickListener(MainFeatureAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(MainFeatureAdapter adapter, int position) {
    return new MainFeatureClickListener(adapter, position);
  }

  @Override public void onClick(View view) {
    MainFeatureAdapter.performItemClick(adapter, position, view);
  }
}

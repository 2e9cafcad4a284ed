package com.zenlerix.video.art.views.adapters;

import android.view.View;

/**
 * Stores a row position at creation and forwards each click to PhotoAdapter.onItemClick with it.
 */
final class PhotoClickListener implements View.OnClickListener {

  private final PhotoAdapter adapter;
  private final int position;

  private PhotoClickListener(PhotoAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(PhotoAdapter adapter, int position) {
    return new PhotoClickListener(adapter, position);
  }

  @Override public void onClick(View view) {
    adapter.onItemClick(position, view);
  }
}

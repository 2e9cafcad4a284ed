package com.zenlerix.video.art.views.adapters;

import android.view.View;

/**
 * Stores a row position at creation and forwards each click to ShareAdapter.onItemClick with it.
 */
final class ShareClickListener implements View.OnClickListener {

  private final ShareAdapter adapter;
  private final int position;

  private ShareClickListener(ShareAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(ShareAdapter adapter, int position) {
    return new ShareClickListener(adapter, position);
  }

  @Override public void onClick(View view) {
    adapter.onItemClick(position, view);
  }
}

/*
 * Keeps a VideoAdapter and one row position from bind time, and on each tap calls the adapter's
 * onItemClick with that position and the tapped view.
 */
package com.zenlerix.video.art.views.adapters;

import android.view.View;

final class VideoClickListener implements View.OnClickListener {

  private final VideoAdapter adapter;
  private final int position;

  private VideoClickListener(VideoAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(VideoAdapter adapter, int position) {
    return new VideoClickListener(adapter, position);
  }

  @Override public void onClick(View view) {
    adapter.onItemClick(position, view);
  }
}

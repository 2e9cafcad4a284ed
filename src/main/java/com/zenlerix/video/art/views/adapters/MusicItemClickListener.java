/*
 * Binds a MusicAdapter, a row position and its holder at creation, and on each click calls the
 * adapter's onItemClick with those and the clicked view. The position stays as created even if the
 * holder is later rebound.
 */
package com.zenlerix.video.art.views.adapters;

import android.view.View;

/**
 * Carries the row's holder, so MusicAdapter.onItemClick can move the highlight to it.
 */
final class MusicItemClickListener implements View.OnClickListener {

  private final MusicAdapter adapter;
  private final int position;
  private final MusicAdapter.ViewHolder holder;

  private MusicItemClickListener(MusicAdapter adapter, int position, MusicAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  public static View.OnClickListener create(MusicAdapter adapter, int position, MusicAdapter.ViewHolder holder) {
    return new MusicItemClickListener(adapter, position, holder);
  }

  @Override public void onClick(View view) {
    adapter.onItemClick(position, holder, view);
  }
}

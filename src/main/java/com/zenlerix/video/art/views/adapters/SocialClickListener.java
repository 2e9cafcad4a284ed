package com.zenlerix.video.art.views.adapters;

import android.view.View;

/**
 * Stores a row position at creation and forwards each click to SocialRecyclerAdapter.onItemClick with it.
 */
final class SocialClickListener implements View.OnClickListener {

  private final SocialRecyclerAdapter adapter;
  private final int position;

  private SocialClickListener(SocialRecyclerAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(SocialRecyclerAdapter adapter, int position) {
    return new SocialClickListener(adapter, position);
  }

  @Override public void onClick(View view) {
    adapter.onItemClick(position, view);
  }
}

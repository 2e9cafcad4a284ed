package com.zenlerix.video.art.views.adapters;

import android.view.View;

/**
 * Stores a row position at creation and forwards each row click to FolderAdapter.onItemClick with it.
 */
final class FolderItemClickListener implements View.OnClickListener {

  private final FolderAdapter adapter;
  private final int position;

  private FolderItemClickListener(FolderAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(FolderAdapter adapter, int position) {
    return new FolderItemClickListener(adapter, position);
  }

  @Override public void onClick(View view) {
    FolderAdapter.performItemClick(adapter, position, view);
  }
}

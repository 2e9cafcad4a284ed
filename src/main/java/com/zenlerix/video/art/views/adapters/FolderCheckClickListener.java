/*
 * Holds an adapter, a row position and that row's holder, all fixed at creation, and on each click
 * hands all three plus the clicked view to the static FolderAdapter.performCheckClick. Instances
 * are made only through create.
 */
package com.zenlerix.video.art.views.adapters;

import android.view.View;

/**
 * Carries the row's holder, so FolderAdapter.onCheckClick can move the check to its radio button.
 */
final class FolderCheckClickListener implements View.OnClickListener {

  private final FolderAdapter adapter;
  private final int position;
  private final FolderAdapter.ViewHolder holder;

  private FolderCheckClickListener(FolderAdapter adapter, int position, FolderAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  public static View.OnClickListener create(FolderAdapter adapter, int position, FolderAdapter.ViewHolder holder) {
    return new FolderCheckClickListener(adapter, position, holder);
  }

  @Override public void onClick(View view) {
    FolderAdapter.performCheckClick(adapter, position, holder, view);
  }
}

/*
 * Holds a ToolAdapter, a row position and that row's ToolViewHolder; each tap passes all three,
 * with the view, to onItemSelected, so the adapter learns both the chosen index and the on-screen
 * holder.
 */
package com.zenlerix.video.art.views.adapters;

import android.view.View;

final class ToolItemClickListener implements View.OnClickListener {
  private final ToolAdapter.ToolViewHolder entry;

  private final ToolAdapter owner;
  private final int position;

  private ToolItemClickListener(ToolAdapter owner, int position, ToolAdapter.ToolViewHolder entry) {
    this.owner = owner;
    this.position = position;
    this.entry = entry;
  }

  public static View.OnClickListener create(ToolAdapter owner, int position, ToolAdapter.ToolViewHolder entry) {
    return new ToolItemClickListener(owner, position, entry);
  }

  @Override public void onClick(View view) {
    owner.onItemSelected(position, entry, view);
  }
}

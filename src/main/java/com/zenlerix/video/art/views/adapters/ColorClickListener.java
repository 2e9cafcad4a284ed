/*
 * Click handler for one color row: it keeps the ColorAdapter, the bound position and that row's
 * ColorViewHolder, and each tap passes them to selectColor so the adapter can move the selection
 * mark onto this holder.
 */
package com.zenlerix.video.art.views.adapters;

import android.view.View;

final class ColorClickListener implements View.OnClickListener {

  private final ColorAdapter adapter;
  private final int position;
  private final ColorAdapter.ColorViewHolder holder;

  private ColorClickListener(ColorAdapter adapter, int position, ColorAdapter.ColorViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  public static View.OnClickListener create(ColorAdapter adapter, int position, ColorAdapter.ColorViewHolder holder) {
    return new ColorClickListener(adapter, position, holder);
  }

  @Override public void onClick(View view) {
    adapter.selectColor(position, holder, view);
  }
}

/*
 * Keeps a VideoSelectedAdapter and one row position; each thumbnail tap calls onThumbClick, which
 * only acts while the adapter is in edit mode.
 */
package com.zenlerix.video.art.views.adapters;

import android.view.View;

final class SelectedClickListener implements View.OnClickListener {

  private final VideoSelectedAdapter adapter;
  private final int position;

  private SelectedClickListener(VideoSelectedAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(VideoSelectedAdapter adapter, int position) {
    return new SelectedClickListener(adapter, position);
  }

  @Override public void onClick(View view) {
    adapter.onThumbClick(position, view);
  }
}

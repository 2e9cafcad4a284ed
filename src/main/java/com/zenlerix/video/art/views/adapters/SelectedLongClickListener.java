/*
 * Long presses on a thumbnail call notifyItemClick with the bound video and position, which
 * reports them through the click listener slot; its false result leaves the press unconsumed, so
 * Android may still deliver a normal click afterwards.
 */
package com.zenlerix.video.art.views.adapters;

import android.view.View;

import com.zenlerix.video.art.media.MediaProbe;

final class SelectedLongClickListener implements View.OnLongClickListener {

  private final VideoSelectedAdapter adapter;
  private final MediaProbe video;
  private final int position;

  private SelectedLongClickListener(VideoSelectedAdapter adapter, MediaProbe video, int position) {
    this.adapter = adapter;
    this.video = video;
    this.position = position;
  }

  public static View.OnLongClickListener create(VideoSelectedAdapter adapter, MediaProbe video, int position) {
    return new SelectedLongClickListener(adapter, video, position);
  }

  @Override public boolean onLongClick(View view) {
    return adapter.notifyItemClick(video, position, view);
  }
}

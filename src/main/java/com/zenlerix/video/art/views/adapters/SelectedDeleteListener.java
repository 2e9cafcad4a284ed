/*
 * Keeps the adapter, the row's MediaProbe and its position from bind time; a tap on the delete
 * button calls notifyDeleteClick, which reports the video through the adapter's long-click
 * listener slot, not the click slot.
 */
package com.zenlerix.video.art.views.adapters;

import android.view.View;

import com.zenlerix.video.art.media.MediaProbe;

final class SelectedDeleteListener implements View.OnClickListener {

  private final VideoSelectedAdapter adapter;
  private final MediaProbe video;
  private final int position;

  private SelectedDeleteListener(VideoSelectedAdapter adapter, MediaProbe video, int position) {
    this.adapter = adapter;
    this.video = video;
    this.position = position;
  }

  public static View.OnClickListener create(VideoSelectedAdapter adapter, MediaProbe video, int position) {
    return new SelectedDeleteListener(adapter, video, position);
  }

  @Override public void onClick(View view) {
    adapter.notifyDeleteClick(video, position, view);
  }
}

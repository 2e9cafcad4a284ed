package com.zenlerix.video.art.views.adapters;

import android.view.View;

import com.zenlerix.video.art.media.MusicTrack;

/**
 * Forwards a tap on the select button, with the track bound to that row, to
 * MusicAdapter.notifyMusicSelected.
 */
final class MusicSelectClickListener implements View.OnClickListener {

  private final MusicAdapter adapter;
  private final MusicTrack track;

  private MusicSelectClickListener(MusicAdapter adapter, MusicTrack track) {
    this.adapter = adapter;
    this.track = track;
  }

  public static View.OnClickListener create(MusicAdapter adapter, MusicTrack track) {
    return new MusicSelectClickListener(adapter, track);
  }

  @Override public void onClick(View view) {
    adapter.notifyMusicSelected(track, view);
  }
}

/*
 * Captures an AlbumAdapter and one row position when created; each tap hands both, plus the tapped
 * view, to the static AlbumAdapter.performItemClick.
 */
package com.zenlerix.video.art.views.adapters;

import android.view.View;

final class AlbumItemClickListener implements View.OnClickListener {

  private final AlbumAdapter adapter;
  private final int position;

  private AlbumItemClickListener(AlbumAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(AlbumAdapter adapter, int position) {
    return new AlbumItemClickListener(adapter, position);
  }

  @Override public void onClick(View view) {
    AlbumAdapter.performItemClick(adapter, position, view);
  }
}

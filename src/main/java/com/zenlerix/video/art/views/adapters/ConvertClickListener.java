/*
 * Keeps a ConvertAdapter and one row position from bind time; each tap hands them, with the tapped
 * view, to the static ConvertAdapter.performItemClick.
 */
package com.zenlerix.video.art.views.adapters;

import android.view.View;

final class ConvertClickListener implements View.OnClickListener {

  private final ConvertAdapter adapter;
  private final int position;

  private ConvertClickListener(ConvertAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(ConvertAdapter adapter, int position) {
    return new ConvertClickListener(adapter, position);
  }

  @Override public void onClick(View view) {
    ConvertAdapter.performItemClick(adapter, position, view);
  }
}

package com.zenlerix.video.art.views.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Forwards an item click, together with its view, to MainActivity.onItemClickWithView.
 */
final class MainItemClickListener implements View.OnClickListener {
  private final MainActivity activity;

  private final RecyclerView.a_2 holder;

  private final Object item;

  /**
   * Captured at creation and never re-read, so a click reports the position given when the
   * listener was made.
   */
  private final int position;

  private MainItemClickListener(MainActivity activity, RecyclerView.a_2 holder,
      Object item, int position) {
    this.activity = activity;
    this.holder = holder;
    this.item = item;
    this.position = position;
  }

  public static View.OnClickListener create(MainActivity activity, RecyclerView.a_2 holder,
      Object item, int position) {
    return new MainItemClickListener(activity, holder, item, position);
  }

  @Override public void onClick(View view) {
    activity.onItemClickWithView(holder, item, position, view);
  }
}

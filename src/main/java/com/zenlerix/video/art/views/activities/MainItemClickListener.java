/*
 * Holds an activity, adapter, item and position, and replays them on click. It can only be built
 * through create, because the constructor is private.
 */
package com.zenlerix.video.art.views.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Forwards an item click, together with its view, to StartActivity.onButtonActionClick.
 */
final class MainItemClickListener implements View.OnClickListener {
  private final StartActivity activity;

  /**
   * The adapter, item and position are fixed when the listener is built, so a click reports those
   * values even if the list has changed since.
   */
  private final RecyclerView.Adapter adapter;

  private final Object item;

  private final int position;

  private MainItemClickListener(StartActivity activity, RecyclerView.Adapter adapter,
      Object item, int position) {
    this.activity = activity;
    this.adapter = adapter;
    this.item = item;
    this.position = position;
  }

  public static View.OnClickListener create(StartActivity activity, RecyclerView.Adapter adapter,
      Object item, int position) {
    return new MainItemClickListener(activity, adapter, item, position);
  }

  @Override public void onClick(View view) {
    activity.onButtonActionClick(adapter, item, position, view);
  }
}

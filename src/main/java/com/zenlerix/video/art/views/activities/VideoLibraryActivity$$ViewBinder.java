/*
 * Connects VideoLibraryActivity to its layout when ButterKnife binds it. bind creates an unbinder
 * whose constructor looks up six views in source, stores them in the activity's fields and
 * attaches click listeners to three of them. unbind later undoes all of this, clearing the fields
 * and detaching the listeners.
 */
package com.zenlerix.video.art.views.activities;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

/**
 * Binds VideoLibraryActivity's annotated views. It routes ic_done, ic_back and fab clicks to
 * onDoneClick, onBack and onFabClick.
 */
public class VideoLibraryActivity$$ViewBinder<T extends VideoLibraryActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    return new VideoLibraryUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clickable views, so unbind can detach exactly the listeners
   * this constructor added.
   */
  protected static class VideoLibraryUnbinder<T extends VideoLibraryActivity> implements Unbinder {
    protected T target;

    private View doneView;
    private View backView;
    private View fabView;

    protected VideoLibraryUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // The required lookups fail with an exception naming the quoted field when the id is missing
      // or has the wrong type.
      target.selectedRecyclerView =
          finder.findRequiredViewAsType(source, R.id.selected_items, "field 'selectedRecyclerView'",
              RecyclerView.class);
      target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", LinearLayout.class);
      target.mTvSourceTitle =
          finder.findRequiredViewAsType(source, R.id.albumName, "field 'mTvSourceTitle'", TextView.class);

      // One lookup serves both the field and the click handler, and the view is kept in doneView
      // for unbind.
      View view = finder.findRequiredView(source, R.id.ic_done, "field 'mDoneBtn' and method 'onDoneClick'");
      target.mDoneBtn = (ImageView) finder.castView(view, R.id.ic_done, "field 'mDoneBtn'");
      doneView = view;
      // ButterKnife's debouncing listener filters out rapid repeat clicks before calling doClick.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onDoneClick();
        }
      });

      view = finder.findRequiredView(source, R.id.ic_back, "field 'mBtnBack' and method 'onBack'");
      target.mBtnBack = (ImageView) finder.castView(view, R.id.ic_back, "field 'mBtnBack'");
      backView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onBack();
        }
      });

      view = finder.findRequiredView(source, R.id.fab, "field 'mCameraBtn' and method 'onFabClick'");
      target.mCameraBtn =
          (FloatingActionButton) finder.castView(view, R.id.fab, "field 'mCameraBtn'");
      fabView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onFabClick();
        }
      });
    }

    @Override
    public void unbind() {
      // target is nulled at the end of unbind, so a second call returns here and does nothing.
      if (target == null) {
        return;
      }
      target.selectedRecyclerView = null;
      target.mAdView = null;
      target.mTvSourceTitle = null;
      target.mDoneBtn = null;
      target.mBtnBack = null;
      target.mCameraBtn = null;
      // The anonymous listeners capture target, so they are removed here so the views no longer
      // reach the activity.
      doneView.setOnClickListener(null);
      doneView = null;
      backView.setOnClickListener(null);
      backView = null;
      fabView.setOnClickListener(null);
      fabView = null;
      target = null;
    }
  }
}

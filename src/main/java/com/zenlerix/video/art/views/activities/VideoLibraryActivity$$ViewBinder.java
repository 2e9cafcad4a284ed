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
 * onSourceClick, onBack and onFabClick.
 */
public class VideoLibraryActivity$$ViewBinder<T extends VideoLibraryActivity> implements butterknife.a.e<T> {
  @Override public Unbinder a(final butterknife.a.b_2 finder, final T target, Object source) {
    return new VideoLibraryUnbinder<>(target, finder, source);
  }

  protected static class VideoLibraryUnbinder<T extends VideoLibraryActivity> implements Unbinder {
    protected T target;

    /**
     * These keep the views that carry click listeners, held by the unbinder.
     */
    private View doneView;
    private View backView;
    private View fabView;

    protected VideoLibraryUnbinder(final T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.selectedRecyclerView =
          finder.a(source, R.id.selected_items, "field 'selectedRecyclerView'",
              RecyclerView.class);
      target.mAdView = finder.a(source, R.id.adView, "field 'mAdView'", LinearLayout.class);
      target.mTvSourceTitle =
          finder.a(source, R.id.albumName, "field 'mTvSourceTitle'", TextView.class);

      // The same view is stored in mDoneBtn and given the click handler; the description string
      // names both uses.
      View view = finder.a(source, R.id.ic_done, "field 'mDoneBtn' and method 'onSourceClick'");
      target.mDoneBtn = (ImageView) finder.a(view, R.id.ic_done, "field 'mDoneBtn'");
      doneView = view;
      view.setOnClickListener(new butterknife.a.a_2() {
        @Override public void a(View v) {
          target.onSourceClick();
        }
      });

      view = finder.a(source, R.id.ic_back, "field 'mBtnBack' and method 'onBack'");
      target.mBtnBack = (ImageView) finder.a(view, R.id.ic_back, "field 'mBtnBack'");
      backView = view;
      view.setOnClickListener(new butterknife.a.a_2() {
        @Override public void a(View v) {
          target.onBack();
        }
      });

      view = finder.a(source, R.id.fab, "field 'mCameraBtn' and method 'onFabClick'");
      target.mCameraBtn =
          (FloatingActionButton) finder.a(view, R.id.fab, "field 'mCameraBtn'");
      fabView = view;
      view.setOnClickListener(new butterknife.a.a_2() {
        @Override public void a(View v) {
          target.onFabClick();
        }
      });
    }
  }
}

package com.zenlerix.video.art.views.activities;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements butterknife.a.e<T> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
    return new StartActivityBinding<>(target, finder, source);
  }

  protected static class StartActivityBinding<T extends StartActivity> implements Unbinder {
    protected T target;

    protected StartActivityBinding(T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.mRootLayout = finder.a(source, R.id.rootLayout, "field 'mRootLayout'");
      target.mRvButton = finder.a(source, R.id.rvButton, "field 'mRvButton'", RecyclerView.class);
    }
  }
}

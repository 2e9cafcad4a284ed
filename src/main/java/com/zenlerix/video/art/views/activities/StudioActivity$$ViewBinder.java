package com.zenlerix.video.art.views.activities;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

public class StudioActivity$$ViewBinder<T extends StudioActivity> implements butterknife.a.e<T> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
    return new StudioActivityBinding<>(target, finder, source);
  }

  protected static class StudioActivityBinding<T extends StudioActivity> implements Unbinder {
    protected T target;

    protected StudioActivityBinding(T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.mAdView = finder.a(source, R.id.adView, "field 'mAdView'", LinearLayout.class);
      target.mToolbar = finder.a(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mRecyclerView = finder.a(source, R.id.studio_recycleview, "field 'mRecyclerView'", ListView.class);
      target.mEmptyView = finder.a(source, R.id.emptyView, "field 'mEmptyView'", ViewGroup.class);
      target.mEmptyText = finder.a(source, R.id.emptyText, "field 'mEmptyText'", TextView.class);
    }
  }
}

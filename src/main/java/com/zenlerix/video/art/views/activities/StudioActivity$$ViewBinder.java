/*
 * Binds StudioActivity's ad container, toolbar, video list, empty-state container and empty-state
 * text into its fields. No click listeners are wired, so unbind only has to null these five fields
 * and the target. Each lookup fails when its id is missing from the source or its view has another
 * class, and the quoted text names the field in that failure.
 */
package com.zenlerix.video.art.views.activities;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

public class StudioActivity$$ViewBinder<T extends StudioActivity> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new StudioActivityBinding<>(target, finder, source);
  }

  protected static class StudioActivityBinding<T extends StudioActivity> implements Unbinder {
    protected T target;

    protected StudioActivityBinding(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", LinearLayout.class);
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.studio_recycleview, "field 'mListView'", ListView.class);
      target.mEmptyView = finder.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", ViewGroup.class);
      target.mEmptyText = finder.findRequiredViewAsType(source, R.id.emptyText, "field 'mEmptyText'", TextView.class);
    }

    @Override
    public void unbind() {
      // Returns at once on a repeated call, since the first call set target to null.
      if (target == null) {
        return;
      }
      target.mAdView = null;
      target.mToolbar = null;
      target.mListView = null;
      target.mEmptyView = null;
      target.mEmptyText = null;
      target = null;
    }
  }
}

/*
 * Binds StartActivity's root layout and button grid into its fields, and unbind nulls both so the
 * activity no longer holds the views. Either lookup fails when its id is missing from the source.
 */
package com.zenlerix.video.art.views.activities;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new StartActivityBinding<>(target, finder, source);
  }

  protected static class StartActivityBinding<T extends StartActivity> implements Unbinder {
    protected T target;

    protected StartActivityBinding(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      target.mRootLayout = finder.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout'");
      target.mRvButton = finder.findRequiredViewAsType(source, R.id.rvButton, "field 'mRvButton'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      // Returns early on a repeated call, since the first call already set target to null.
      if (target == null) {
        return;
      }
      target.mRootLayout = null;
      target.mRvButton = null;
      target = null;
    }
  }
}

/*
 * Binds SettingActivity's ad container, root layout, settings container and toolbar by id when
 * bind is called, and clears them in unbind. No listeners are set, so unbind only has to null
 * fields.
 */
package com.zenlerix.video.art.views.activities;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SettingUnbinder(target, finder, source);
  }

  protected static class SettingUnbinder<T extends SettingActivity> implements Unbinder {
    protected T target;

    protected SettingUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id fails with the quoted field name instead of
      // leaving null.
      target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", LinearLayout.class);
      target.mRootLayout = finder.findRequiredViewAsType(source, R.id.setting_root, "field 'mRootLayout'", LinearLayout.class);
      target.mSettingContainer = finder.findRequiredViewAsType(source, R.id.setting_container, "field 'mSettingContainer'", FrameLayout.class);
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
      // The target is nulled at the end, so a second call returns here.
      if (target == null) {
        return;
      }
      target.mAdView = null;
      target.mRootLayout = null;
      target.mSettingContainer = null;
      target.mToolbar = null;
      target = null;
    }
  }
}

/*
 * Binds ItemSelectFragment's sticker grid and tab strip from the given source through ButterKnife.
 * The constructor does both lookups. unbind nulls both fields and the fragment reference, so any
 * later unbind returns early.
 */
package com.zenlerix.video.art.views.fragments;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class ItemSelectFragment$$ViewBinder<T extends ItemSelectFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ItemSelectBinding<>(target, finder, source);
  }

  protected static class ItemSelectBinding<T extends ItemSelectFragment> implements Unbinder {
    protected T target;

    protected ItemSelectBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType checks that the view is present and also checks its class, failing
      // with the quoted field name if either check fails.
      target.mStickerRecyclerView = finder.findRequiredViewAsType(source, R.id.sticker_item_recycleview, "field 'mStickerRecyclerView'", RecyclerView.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    }

    @Override public void unbind() {
      if (target == null) {
        return;
      }
      target.mStickerRecyclerView = null;
      target.mTabLayout = null;
      target = null;
    }
  }
}

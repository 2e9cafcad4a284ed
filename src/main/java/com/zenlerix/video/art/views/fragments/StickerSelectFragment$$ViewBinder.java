/*
 * Binds StickerSelectFragment's sticker grid and tab strip by id through ButterKnife. The
 * constructor performs both typed lookups. unbind nulls both fields and the fragment reference, so
 * a second unbind returns early.
 */
package com.zenlerix.video.art.views.fragments;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class StickerSelectFragment$$ViewBinder<T extends StickerSelectFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new StickerSelectBinding<>(target, finder, source);
  }

  protected static class StickerSelectBinding<T extends StickerSelectFragment> implements Unbinder {
    protected T target;

    protected StickerSelectBinding(T target, Finder finder, Object source) {
      this.target = target;

      // The recycler field is looked up under R.id.sticker_item_recycleview, as in ItemSelectFragment.
      target.mStickerRecyclerView = finder.findRequiredViewAsType(source, R.id.sticker_item_recycleview, "field 'mStickerRecyclerView'", RecyclerView.class);
      // A view under R.id.tabs that is not a TabLayout fails this typed lookup instead of being
      // bound.
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    }

    @Override public void unbind() {
      // target serves as the bound flag; it is null only after a completed unbind.
      if (target == null) {
        return;
      }
      target.mStickerRecyclerView = null;
      target.mTabLayout = null;
      target = null;
    }
  }
}

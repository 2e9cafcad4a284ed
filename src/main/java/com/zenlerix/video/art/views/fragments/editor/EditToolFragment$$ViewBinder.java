/*
 * Binds EditToolFragment's single recycler view by resource id, throwing if it is missing or of
 * another type. Its unbinder sets that field back to null, and a null target marks an unbinder
 * already used, so a second unbind returns early.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class EditToolFragment$$ViewBinder<T extends EditToolFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new EditToolUnbinder<>(target, finder, source);
  }

  protected static class EditToolUnbinder<T extends EditToolFragment> implements Unbinder {
    protected T target;

    protected EditToolUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.clip_edit_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      if (target == null) {
        return;
      }
      target.mRecyclerView = null;
      target = null;
    }
  }
}

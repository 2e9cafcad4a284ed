/*
 * Connects a folder row's name text and radio button to FolderAdapter.ViewHolder when ButterKnife
 * binds it. The binding constructor does both lookups at once and keeps the holder as its target.
 */
package com.zenlerix.video.art.views.adapters;

import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class FolderAdapter$ViewHolder$$ViewBinder<T extends FolderAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FolderViewHolderBinding<>(target, finder, source);
  }

  protected static class FolderViewHolderBinding<T extends FolderAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected FolderViewHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.mFolderName = finder.findRequiredViewAsType(source, R.id.folder_name, "field 'mFolderName'", TextView.class);
      // The view must be a RadioButton; a missing view or one of another type makes the lookup
      // throw, with the field name in the message.
      target.mFolderCheck = finder.findRequiredViewAsType(source, R.id.folder_checked, "field 'mFolderCheck'", RadioButton.class);
    }

    @Override
    public void unbind() {
    }
  }
}

/*
 * Binds DrawFormatFragment's tab strip, colour list, edit frame, seek bar and size preview view to
 * their resource ids. Its unbinder sets each of those fields back to null. No click listeners are
 * attached, so unbinding only clears fields.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class DrawFormatFragment$$ViewBinder<T extends DrawFormatFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DrawUnbinder<>(target, finder, source);
  }

  protected static class DrawUnbinder<T extends DrawFormatFragment> implements Unbinder {
    protected T target;

    protected DrawUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing from source or the view has a different type, and
      // names the field in the message.
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
      target.mColorRecyclerView = finder.findRequiredViewAsType(source, R.id.color_recycleview, "field 'mColorRecyclerView'", RecyclerView.class);
      target.editFrame = finder.findRequiredViewAsType(source, R.id.edit_frame, "field 'editFrame'", LinearLayout.class);
      target.editSeekbar = finder.findRequiredViewAsType(source, R.id.adjustseekbar, "field 'editSeekbar'", SeekBar.class);
      target.maxDrawView = finder.findRequiredView(source, R.id.drawMaxView, "field 'maxDrawView'");
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, so repeated calls return early.
      if (target == null) {
        return;
      }
      target.mTabLayout = null;
      target.mColorRecyclerView = null;
      target.editFrame = null;
      target.editSeekbar = null;
      target.maxDrawView = null;
      target = null;
    }
  }
}

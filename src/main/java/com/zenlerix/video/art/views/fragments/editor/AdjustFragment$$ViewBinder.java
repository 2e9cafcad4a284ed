/*
 * Binds AdjustFragment's seek bar, view stub and edit frame by resource id, and wires the save and
 * cancel buttons to its saveClick and cancelClick methods. bind returns an unbinder that holds
 * every reference it set, and calling unbind on that unbinder releases them again.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class AdjustFragment$$ViewBinder<T extends AdjustFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AdjustUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and both button views so that unbind can clear exactly what the constructor
   * attached.
   */
  protected static class AdjustUnbinder<T extends AdjustFragment> implements Unbinder {
    protected T target;

    private View cancelView;

    private View saveView;

    protected AdjustUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is absent from source or the view has a
      // different type; the quoted text names the member in that error.
      target.mAdjustSeekbar = finder.findRequiredViewAsType(source, R.id.adjustseekbar, "field 'mAdjustSeekbar'", SeekBar.class);
      target.mEditStub = finder.findRequiredViewAsType(source, R.id.edit_stub, "field 'mEditStub'", ViewStub.class);
      target.mEditFrame = finder.findRequiredViewAsType(source, R.id.edit_frame, "field 'mEditFrame'", LinearLayout.class);
      saveView = finder.findRequiredView(source, R.id.adjust_save, "method 'saveClick'");
      // The debouncing listener drops a second click that arrives before the first has been
      // handled, so a double tap runs saveClick once.
      saveView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.saveClick();
        }
      });
      cancelView = finder.findRequiredView(source, R.id.adjust_cancel, "method 'cancelClick'");
      cancelView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.cancelClick();
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, so a second call returns without touching the
      // cleared fields.
      if (target == null) {
        return;
      }
      target.mAdjustSeekbar = null;
      target.mEditStub = null;
      target.mEditFrame = null;
      saveView.setOnClickListener(null);
      saveView = null;
      cancelView.setOnClickListener(null);
      cancelView = null;
      target = null;
    }
  }
}

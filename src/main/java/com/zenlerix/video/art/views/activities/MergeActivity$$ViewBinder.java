/*
 * Binds MergeActivity's clip strip and title views, and sends the confirm and back toolbar buttons
 * to onConfirm and onBack through debounced click listeners. All lookups run in the unbinder's
 * constructor when bind is called. unbind reverses that work: it clears the target's view fields
 * and detaches both listeners.
 */
package com.zenlerix.video.art.views.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class MergeActivity$$ViewBinder<T extends MergeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens entirely inside the constructor, so the returned object is already bound and
    // only needs unbind later.
    return new MergeActivityUnbinder(target, finder, source);
  }

  protected static class MergeActivityUnbinder<T extends MergeActivity> implements Unbinder {
    protected T target;

    /**
     * Only the views given click listeners are kept here, so that unbind can detach those
     * listeners.
     */
    private View viewToolOk;

    private View viewToolBack;

    protected MergeActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails on a missing id instead of returning null; the quoted text names
      // the field in that error.
      target.selectedRecyclerView = finder.findRequiredViewAsType(source, R.id.selected_items, "field 'selectedRecyclerView'", RecyclerView.class);
      target.mtvToolTitle = finder.findRequiredViewAsType(source, R.id.tool_title, "field 'mtvToolTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tool_ok, "method 'onConfirm'");
      viewToolOk = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onConfirm();
        }
      });
      view = finder.findRequiredView(source, R.id.tool_back, "method 'onBack'");
      viewToolBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBack();
        }
      });
    }

    @Override
    public void unbind() {
      // target is set to null at the end, so a second unbind returns here and does nothing.
      if (target == null) {
        return;
      }
      target.selectedRecyclerView = null;
      target.mtvToolTitle = null;
      viewToolOk.setOnClickListener(null);
      viewToolOk = null;
      viewToolBack.setOnClickListener(null);
      viewToolBack = null;
      target = null;
    }
  }
}

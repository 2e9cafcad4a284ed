/*
 * Connects VideoPreviewActivity to its toolbar: it fills okButton and toolTitle, and routes
 * tool_back clicks to onBackClick through a debouncing listener. unbind clears the fields and
 * detaches that listener.
 */
package com.zenlerix.video.art.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

public class VideoPreviewActivity$$ViewBinder<T extends VideoPreviewActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    return new PreviewUnbinder<>(target, finder, source);
  }

  protected static class PreviewUnbinder<T extends VideoPreviewActivity> implements Unbinder {
    protected T target;

    private View backView;

    protected PreviewUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      target.okButton = finder.findRequiredViewAsType(source, R.id.tool_ok, "field 'okButton'", ImageView.class);
      target.toolTitle = finder.findRequiredViewAsType(source, R.id.tool_title, "field 'toolTitle'", TextView.class);

      // tool_back is looked up only for its click and is not stored in a field, but it is kept in
      // backView for unbind.
      View view = finder.findRequiredView(source, R.id.tool_back, "method 'onBackClick'");
      backView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onBackClick();
        }
      });
    }

    @Override
    public void unbind() {
      // target is nulled at the end, so repeat calls to unbind return here.
      if (target == null) {
        return;
      }
      target.okButton = null;
      target.toolTitle = null;
      // The listener captures target, so removing it stops the view from reaching the activity.
      backView.setOnClickListener(null);
      backView = null;
      target = null;
    }
  }
}

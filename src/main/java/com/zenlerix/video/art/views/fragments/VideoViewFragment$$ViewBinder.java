/*
 * Binds the two required views of VideoViewFragment, txtInfo and videoview, into its fields, and
 * clears them again on unbind.
 */
package com.zenlerix.video.art.views.fragments;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.widget.media.VideoView;

public class VideoViewFragment$$ViewBinder<T extends VideoViewFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends VideoViewFragment> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the view is missing or has the wrong type. The field-name
      // text is there for that error message.
      target.mTvInfo = finder.findRequiredViewAsType(source, R.id.txtInfo, "field 'mTvInfo'", TextView.class);
      target.mVideoView = finder.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoView'", VideoView.class);
    }

    @Override public void unbind() {
      // After the first unbind the target is null, so further calls do nothing.
      if (target == null) {
        return;
      }
      target.mTvInfo = null;
      target.mVideoView = null;
      target = null;
    }
  }
}

package com.zenlerix.video.art.views.fragments;

import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.widget.media.VideoView;

/**
 * Fills the bound fields of a VideoViewFragment from the inflated layout.
 */
public class VideoViewFragment$$ViewBinder<T extends VideoViewFragment> implements butterknife.a.e<T> {
  @Override public Unbinder a(final butterknife.a.b_2 finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends VideoViewFragment> implements Unbinder {
    protected T target;

    /**
     * Writes the fields directly, so mTvInfo and mVideoView must stay visible within this package.
     */
    protected ViewUnbinder(T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.mTvInfo = finder.a(source, R.id.txtInfo, "field 'mTvInfo'", TextView.class);
      target.mVideoView = finder.a(source, R.id.videoview, "field 'mVideoView'", VideoView.class);
    }
  }
}

/*
 * Butter Knife binder that looks up the GL surface view and the surface container by id in the
 * source and assigns them to the target VideoView's fields. findRequiredViewAsType throws if a
 * view is missing or has the wrong type. unbind nulls both fields and drops the target, so a
 * second call returns early.
 */
package com.zenlerix.video.art.widget.media;

import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

public class VideoView$$ViewBinder<T extends VideoView> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    return new VideoView$$ViewBinder.ViewBinderUnbinder<>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends VideoView> implements Unbinder {
    protected T target;

    protected ViewBinderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      target.mGLSurfaceView = finder.findRequiredViewAsType(source, R.id.surface_view, "field 'mGLSurfaceView'", GLSurfaceView.class);
      target.mSurfaceContainer = finder.findRequiredViewAsType(source, R.id.surface_container, "field 'mSurfaceContainer'", FrameLayout.class);
    }

    @Override public void unbind() {
      if (target == null) return;
      target.mGLSurfaceView = null;
      target.mSurfaceContainer = null;
      target = null;
    }
  }
}

/*
 * Fills the view fields of a VideoSelectedAdapter.ViewHolder from a source view: bind builds a
 * ViewHolderUnbinder, whose constructor looks up each id through the Finder and assigns the result
 * to the holder.
 */
package com.zenlerix.video.art.views.adapters;

import android.widget.ImageView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

// Binds the views of VideoSelectedAdapter.ViewHolder by id.
public class VideoSelectedAdapter$ViewHolder$$ViewBinder<T extends VideoSelectedAdapter.ViewHolder> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends VideoSelectedAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected ViewHolderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // The quoted field name labels the error raised when a required id is missing from the
      // layout.
      target.mImageThumb = finder.findRequiredViewAsType(source, R.id.video_thumb, "field 'mImageThumb'", ImageView.class);
      target.deleteBtn = finder.findRequiredViewAsType(source, R.id.btn_delete, "field 'deleteBtn'", ImageView.class);
      target.mViewHighlight = finder.findRequiredView(source, R.id.view_highlight, "field 'mViewHighlight'");
    }

    /**
     * Does nothing, so the holder keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
  }
}

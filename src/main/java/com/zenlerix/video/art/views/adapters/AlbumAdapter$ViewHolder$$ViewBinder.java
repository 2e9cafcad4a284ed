/*
 * Connects an album row's thumbnail, name and length views to the matching fields of
 * AlbumAdapter.ViewHolder when ButterKnife binds it. bind returns a binding object that keeps the
 * holder as its target, and that object's constructor does all three lookups in source.
 */
package com.zenlerix.video.art.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class AlbumAdapter$ViewHolder$$ViewBinder<T extends AlbumAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AlbumViewHolderBinding<>(target, finder, source);
  }

  protected static class AlbumViewHolderBinding<T extends AlbumAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected AlbumViewHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing from the row or the view has another type, and the
      // quoted text names the field in that error.
      target.mAlbumThumb = finder.findRequiredViewAsType(source, R.id.view_album_thumb, "field 'mAlbumThumb'", ImageView.class);
      target.mAlbumName = finder.findRequiredViewAsType(source, R.id.view_album_name, "field 'mAlbumName'", TextView.class);
      target.mAlbumLength = finder.findRequiredViewAsType(source, R.id.view_album_length, "field 'mAlbumLength'", TextView.class);
    }

    @Override
    public void unbind() {
    }
  }
}

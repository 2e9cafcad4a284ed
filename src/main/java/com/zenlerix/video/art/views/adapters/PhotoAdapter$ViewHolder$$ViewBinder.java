/*
 * Assigns the thumbnail and name views of a PhotoAdapter.ViewHolder by looking up their ids in
 * source through the finder. The thumbnail lookup is checked against ImageView, while the name
 * view is kept as a plain View. Each quoted field name is used to report a required view that is
 * missing.
 */
package com.zenlerix.video.art.views.adapters;

import android.widget.ImageView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

public class PhotoAdapter$ViewHolder$$ViewBinder<T extends PhotoAdapter.ViewHolder> implements butterknife.internal.ViewBinder<T> {

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return new ViewHolderUnbinder<>(target, finder, source);
    }

    protected static class ViewHolderUnbinder<T extends PhotoAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected ViewHolderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            target.mImageThumb = finder.findRequiredViewAsType(source, R.id.view_img_thumb, "field 'mImageThumb'", ImageView.class);
            target.mMediaNameView = finder.findRequiredView(source, R.id.view_media_name, "field 'mMediaNameView'");
        }

        @Override
        public void unbind() {
        }
    }
}

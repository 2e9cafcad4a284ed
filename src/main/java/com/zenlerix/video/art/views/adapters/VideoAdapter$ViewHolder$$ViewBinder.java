/*
 * Assigns the thumbnail and title views of a VideoAdapter.ViewHolder by looking up their ids in
 * source through the finder. The thumbnail must be an ImageView and the title a TextView. A
 * missing view, or one of another type, makes the lookup fail, and it is named by the quoted
 * field.
 */
package com.zenlerix.video.art.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

public class VideoAdapter$ViewHolder$$ViewBinder<T extends VideoAdapter.ViewHolder> implements butterknife.internal.ViewBinder<T> {

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return new ViewHolderUnbinder<>(target, finder, source);
    }

    protected static class ViewHolderUnbinder<T extends VideoAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected ViewHolderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            target.mImageThumb = finder.findRequiredViewAsType(source, R.id.view_img_thumb, "field 'mImageThumb'", ImageView.class);
            target.mMediaName = finder.findRequiredViewAsType(source, R.id.textview_media_name, "field 'mMediaName'", TextView.class);
        }

        @Override
        public void unbind() {
        }
    }
}

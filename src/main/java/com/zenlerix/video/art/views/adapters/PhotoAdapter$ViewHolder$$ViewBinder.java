package com.zenlerix.video.art.views.adapters;

import android.widget.ImageView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

/**
 * Assigns PhotoAdapter.ViewHolder fields from their ids. mMediaNameView is looked up without a
 * class argument, matching its plain View type.
 */
public class PhotoAdapter$ViewHolder$$ViewBinder<T extends PhotoAdapter.ViewHolder> implements butterknife.a.e<T> {

    @Override
    public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
        return new ViewHolderUnbinder<>(target, finder, source);
    }

    protected static class ViewHolderUnbinder<T extends PhotoAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected ViewHolderUnbinder(T target, butterknife.a.b_2 finder, Object source) {
            this.target = target;

            target.mImageThumb = finder.a(source, R.id.view_img_thumb, "field 'mImageThumb'", ImageView.class);
            target.mMediaNameView = finder.a(source, R.id.view_media_name, "field 'mMediaNameView'");
        }
    }
}

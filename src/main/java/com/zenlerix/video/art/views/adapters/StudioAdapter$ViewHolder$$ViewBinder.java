/*
 * Assigns the five views of a StudioAdapter.ViewHolder: the thumbnail, modified date, duration,
 * and the delete and share buttons. Each id is looked up in source through the finder, and every
 * lookup is cast-checked. The thumbnail and both buttons must be ImageViews, and the two labels
 * must be TextViews. A missing view, or one of another type, makes the finder fail, and the quoted
 * field name identifies it.
 */
package com.zenlerix.video.art.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

public class StudioAdapter$ViewHolder$$ViewBinder<T extends StudioAdapter.ViewHolder> implements butterknife.internal.ViewBinder<T> {

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return new ViewHolderUnbinder<>(target, finder, source);
    }

    protected static class ViewHolderUnbinder<T extends StudioAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected ViewHolderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            target.mImage = finder.findRequiredViewAsType(source, R.id.video_item_img, "field 'mImage'", ImageView.class);
            target.mTxtModify = finder.findRequiredViewAsType(source, R.id.modified_date, "field 'mTxtModify'", TextView.class);
            target.mTxtDuration = finder.findRequiredViewAsType(source, R.id.duration, "field 'mTxtDuration'", TextView.class);
            target.mBtnDelete = finder.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", ImageView.class);
            target.mBtnShare = finder.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", ImageView.class);
        }

        @Override
        public void unbind() {
        }
    }
}

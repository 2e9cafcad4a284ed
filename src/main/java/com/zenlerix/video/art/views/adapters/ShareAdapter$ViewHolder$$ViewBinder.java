/*
 * Assigns the icon, description and root views of a ShareAdapter.ViewHolder by looking up each id
 * in source through the finder. Every lookup is cast-checked against its declared type: ImageView,
 * TextView and ViewGroup. If a required view is missing or of another type, the lookup fails, and
 * the quoted field name tells which one.
 */
package com.zenlerix.video.art.views.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

public class ShareAdapter$ViewHolder$$ViewBinder<T extends ShareAdapter.ViewHolder> implements butterknife.internal.ViewBinder<T> {

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return new ViewHolderUnbinder<>(target, finder, source);
    }

    protected static class ViewHolderUnbinder<T extends ShareAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected ViewHolderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            target.mShareImg = finder.findRequiredViewAsType(source, R.id.imgIconShare, "field 'mShareImg'", ImageView.class);
            target.mShareDesc = finder.findRequiredViewAsType(source, R.id.textShare, "field 'mShareDesc'", TextView.class);
            target.mLayoutRoot = finder.findRequiredViewAsType(source, R.id.layout_share_root, "field 'mLayoutRoot'", ViewGroup.class);
        }

        @Override
        public void unbind() {
        }
    }
}

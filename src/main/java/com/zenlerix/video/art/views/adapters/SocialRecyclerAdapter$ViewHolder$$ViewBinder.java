/*
 * Assigns the icon, title and root views of a SocialRecyclerAdapter.ViewHolder from source through
 * the finder. The icon and title lookups check their types, ImageView and TextView, while the root
 * is taken as any View. A missing required view makes the finder fail, and it is reported under
 * the quoted field name.
 */
package com.zenlerix.video.art.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

public class SocialRecyclerAdapter$ViewHolder$$ViewBinder<T extends SocialRecyclerAdapter.ViewHolder> implements butterknife.internal.ViewBinder<T> {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return new ViewHolderUnbinder<>(target, finder, source);
    }

    protected static class ViewHolderUnbinder<T extends SocialRecyclerAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected ViewHolderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            target.mIcon = finder.findRequiredViewAsType(source, R.id.img_social_icon, "field 'mIcon'", ImageView.class);
            target.mTitle = finder.findRequiredViewAsType(source, R.id.textview_social_title, "field 'mTitle'", TextView.class);
            target.mLayoutRoot = finder.findRequiredView(source, R.id.layout_social_root, "field 'mLayoutRoot'");
        }

        @Override
        public void unbind() {
        }
    }
}

package com.zenlerix.video.art.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

/**
 * Assigns SocialRecyclerAdapter.ViewHolder fields from their ids. mIcon and mTitle are requested
 * with their classes, while mLayoutRoot is requested as a plain View.
 */
public class SocialRecyclerAdapter$ViewHolder$$ViewBinder<T extends SocialRecyclerAdapter.ViewHolder> implements butterknife.a.e<T> {
    @Override
    public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
        return new ViewHolderUnbinder<>(target, finder, source);
    }

    protected static class ViewHolderUnbinder<T extends SocialRecyclerAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected ViewHolderUnbinder(T target, butterknife.a.b_2 finder, Object source) {
            this.target = target;

            target.mIcon = finder.a(source, R.id.img_social_icon, "field 'mIcon'", ImageView.class);
            target.mTitle = finder.a(source, R.id.textview_social_title, "field 'mTitle'", TextView.class);
            target.mLayoutRoot = finder.a(source, R.id.layout_social_root, "field 'mLayoutRoot'");
        }
    }
}

/*
 * Binds ImageFragment.mImageView to img_main_bg in the given source, and unbind clears it. After
 * the first unbind target is null, so later calls return immediately.
 */
package com.zenlerix.video.art.views.fragments;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class ImageFragment$$ViewBinder<T extends ImageFragment> implements ViewBinder<T> {

    protected static class ImageBinder<T extends ImageFragment> implements Unbinder {
        protected T target;

        protected ImageBinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mImageView = finder.findRequiredViewAsType(source, R.id.img_main_bg, "field 'mImageView'", ImageView.class);
        }

        @Override
        public void unbind() {
            if (target == null) {
                return;
            }
            target.mImageView = null;
            target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ImageBinder<>(target, finder, source);
    }
}

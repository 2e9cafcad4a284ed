/*
 * Binds the rotation slider of a RotateFragment and nulls that field again when unbound.
 */
package com.zenlerix.video.art.views.fragments.editor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.widget.custom.RangeSliderView;

public class RotateFragment$$ViewBinder<T extends RotateFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RotateFragmentUnbinder<>(target, finder, source);
    }

    protected static class RotateFragmentUnbinder<T extends RotateFragment> implements Unbinder {
        protected T target;

        protected RotateFragmentUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Fails with an error naming mRotateSeekbar if rotateSlider is absent from the layout
            // or is not a RangeSliderView.
            target.mRotateSeekbar = finder.findRequiredViewAsType(source, R.id.rotateSlider,
                    "field 'mRotateSeekbar'", RangeSliderView.class);
        }

        @Override
        public void unbind() {
            // A repeated unbind finds target null and returns.
            if (target == null) {
                return;
            }
            target.mRotateSeekbar = null;
            target = null;
        }
    }
}

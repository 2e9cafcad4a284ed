/*
 * Binds TrimFragment's views for ButterKnife. The unbinder's constructor looks up the range slider
 * and the from, to and length text views in source and stores them on the fragment, and unbind
 * sets all four back to null. TrimFragment binds only on its first inflate, so these fields stay
 * set while its cached rootView is reused.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.widget.videorangeslider.RangeSlider;

public class TrimFragment$$ViewBinder<T extends TrimFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new TrimFragmentUnbinder<>(target, finder, source);
    }

    protected static class TrimFragmentUnbinder<T extends TrimFragment> implements Unbinder {
        protected T target;

        protected TrimFragmentUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mRangeSlider = finder.findRequiredViewAsType(source, R.id.range_slider, "field 'mRangeSlider'", RangeSlider.class);
            target.tvTrimFrom = finder.findRequiredViewAsType(source, R.id.trimFrom, "field 'tvTrimFrom'", TextView.class);
            target.tvTrimTo = finder.findRequiredViewAsType(source, R.id.trimTo, "field 'tvTrimTo'", TextView.class);
            target.tvTrimLen = finder.findRequiredViewAsType(source, R.id.trimLen, "field 'tvTrimLen'", TextView.class);
        }

        @Override
        public void unbind() {
            // Guards against a second unbind, since target is cleared last.
            if (target == null) {
                return;
            }
            target.mRangeSlider = null;
            target.tvTrimFrom = null;
            target.tvTrimTo = null;
            target.tvTrimLen = null;
            target = null;
        }
    }
}

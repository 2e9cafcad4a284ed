package com.zenlerix.video.art.views.fragments.editor;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.e;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.widget.videorangeslider.RangeSlider;

/**
 * Binds TrimFragment's slider and its three time labels. TrimFragment reads all four when the
 * range changes.
 */
public class TrimFragment$$ViewBinder<T extends TrimFragment> implements e<T> {
    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new TrimFragmentUnbinder<>(target, finder, source);
    }

    protected static class TrimFragmentUnbinder<T extends TrimFragment> implements Unbinder {
        protected T target;

        protected TrimFragmentUnbinder(T target, b_2 finder, Object source) {
            this.target = target;

            // Each lookup is typed, so the view with that id must be of the stated class.
            target.mRangeSlider = finder.a(source, R.id.range_slider, "field 'mRangeSlider'", RangeSlider.class);
            target.tvTrimFrom = finder.a(source, R.id.trimFrom, "field 'tvTrimFrom'", TextView.class);
            target.tvTrimTo = finder.a(source, R.id.trimTo, "field 'tvTrimTo'", TextView.class);
            target.tvTrimLen = finder.a(source, R.id.trimLen, "field 'tvTrimLen'", TextView.class);
        }
    }
}

/*
 * Fills the speed slider field of a speed editing fragment from a view source and clears it again;
 * the returned holder keeps the fragment reference so that unbind can release it.
 */
package com.zenlerix.video.art.views.fragments.editor;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.widget.custom.RangeSliderView;

public class SpeedFragment$$ViewBinder<T extends SpeedFragment> implements butterknife.internal.ViewBinder<T> {

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target,
            Object source) {
        // Returns a new holder on each call, and the holder's constructor does the lookup, so
        // binding and resolving the view are one step.
        return new SpeedBinderHolder<>(target, finder, source);
    }


    protected static class SpeedBinderHolder<T extends SpeedFragment> implements Unbinder {
        protected T target;

        protected SpeedBinderHolder(T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails at bind time if the layout lacks the slider id, so a
            // successful bind never leaves this field null.
            target.mSpeedSlider = finder
                    .findRequiredViewAsType(source, R.id.speedSlider, "field 'mSpeedSlider'", RangeSliderView.class);
        }

        @Override
        public void unbind() {
            // A second unbind finds target null and returns without touching any field.
            if (target == null) {
                return;
            }
            target.mSpeedSlider = null;
            target = null;
        }
    }
}

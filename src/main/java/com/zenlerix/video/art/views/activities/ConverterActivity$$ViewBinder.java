package com.zenlerix.video.art.views.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

/**
 * Binds tool_title to mtvToolTitle and sends tool_ok and tool_back clicks to onConfirm and onBack.
 */
public class ConverterActivity$$ViewBinder<T extends ConverterActivity> implements butterknife.internal.ViewBinder<T> {

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return new ConverterUnbinder<>(target, finder, source);
    }

    protected static class ConverterUnbinder<T extends ConverterActivity> implements Unbinder {
        protected T target;

        private View confirmView;
        private View backView;

        protected ConverterUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            // The title field has to be filled here before loadVideo sets its text.
            target.mtvToolTitle = finder.findRequiredViewAsType(source, R.id.tool_title, "field 'mtvToolTitle'", TextView.class);
            View view;
            view = finder.findRequiredView(source, R.id.tool_ok, "method 'onConfirm'");
            confirmView = view;
            // The click handlers call the target's public methods, so onConfirm and onBack must
            // stay public.
            confirmView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onConfirm();
                }
            });
            view = finder.findRequiredView(source, R.id.tool_back, "method 'onBack'");
            backView = view;
            backView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onBack();
                }
            });
        }

        @Override
        public void unbind() {
            if (target == null) {
                return;
            }
            target.mtvToolTitle = null;
            confirmView.setOnClickListener(null);
            confirmView = null;
            backView.setOnClickListener(null);
            backView = null;
            target = null;
        }
    }
}

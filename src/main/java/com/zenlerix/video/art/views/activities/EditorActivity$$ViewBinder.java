package com.zenlerix.video.art.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenlerix.video.art.R;

/**
 * Binds tool_title, tool_back and tool_ok; back and OK also get click handlers for onBack and
 * onConfirm.
 */
public class EditorActivity$$ViewBinder<T extends EditorActivity> implements butterknife.internal.ViewBinder<T> {

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return new EditorUnbinder<>(target, finder, source);
    }

    protected static class EditorUnbinder<T extends EditorActivity> implements Unbinder {
        protected T target;

        private View backView;
        private View okView;

        protected EditorUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            target.mToolTitle = finder.findRequiredViewAsType(source, R.id.tool_title, "field 'mToolTitle'", TextView.class);
            View view;
            view = finder.findRequiredView(source, R.id.tool_back, "field 'mToolBack' and method 'onBack'");
            // One tool_back view fills mToolBack and is also the view whose clicks reach onBack.
            target.mToolBack = (ImageView) finder.castView(view, R.id.tool_back, "field 'mToolBack'");
            backView = view;
            backView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onBack();
                }
            });
            view = finder.findRequiredView(source, R.id.tool_ok, "field 'mToolOk' and method 'onConfirm'");
            // As with back, one tool_ok view fills mToolOk and forwards its clicks to onConfirm.
            target.mToolOk = (ImageView) finder.castView(view, R.id.tool_ok, "field 'mToolOk'");
            okView = view;
            // The handlers call the target's public methods, so onConfirm and onBack must stay
            // public.
            okView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onConfirm();
                }
            });
        }

        @Override
        public void unbind() {
            if (target == null) {
                return;
            }
            target.mToolTitle = null;
            target.mToolBack = null;
            target.mToolOk = null;
            backView.setOnClickListener(null);
            backView = null;
            okView.setOnClickListener(null);
            okView = null;
            target = null;
        }
    }
}

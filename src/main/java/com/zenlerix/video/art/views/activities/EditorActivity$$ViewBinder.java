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
public class EditorActivity$$ViewBinder<T extends EditorActivity> implements butterknife.a.e<T> {

    @Override
    public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
        return new EditorUnbinder<>(target, finder, source);
    }

    protected static class EditorUnbinder<T extends EditorActivity> implements Unbinder {
        protected T target;

        private View backView;
        private View okView;

        protected EditorUnbinder(final T target, butterknife.a.b_2 finder, Object source) {
            this.target = target;

            target.mToolTitle = finder.a(source, R.id.tool_title, "field 'mToolTitle'", TextView.class);
            View view;
            view = finder.a(source, R.id.tool_back, "field 'mToolBack' and method 'onBack'");
            // One tool_back view fills mToolBack and is also the view whose clicks reach onBack.
            target.mToolBack = (ImageView) finder.a(view, R.id.tool_back, "field 'mToolBack'");
            backView = view;
            backView.setOnClickListener(new butterknife.a.a_2() {
                @Override
                public void a(View view) {
                    target.onBack();
                }
            });
            view = finder.a(source, R.id.tool_ok, "field 'mToolOk' and method 'onConfirm'");
            // As with back, one tool_ok view fills mToolOk and forwards its clicks to onConfirm.
            target.mToolOk = (ImageView) finder.a(view, R.id.tool_ok, "field 'mToolOk'");
            okView = view;
            // The handlers call the target's public methods, so onConfirm and onBack must stay
            // public.
            okView.setOnClickListener(new butterknife.a.a_2() {
                @Override
                public void a(View view) {
                    target.onConfirm();
                }
            });
        }
    }
}

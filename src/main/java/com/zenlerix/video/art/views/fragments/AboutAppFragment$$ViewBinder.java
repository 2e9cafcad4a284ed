/*
 * Binds the about screen's app-name and check-update text views into an AboutAppFragment and makes
 * a tap on the check-update view call checkUpdate. The unbinder keeps that view so unbind can
 * detach its listener, then clears both fields and the target.
 */
package com.zenlerix.video.art.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class AboutAppFragment$$ViewBinder<T extends AboutAppFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        return new AboutAppUnbinder<>(target, finder, source);
    }

    protected static class AboutAppUnbinder<T extends AboutAppFragment> implements Unbinder {
        protected T target;

        private View checkUpdateView;

        protected AboutAppUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.mAppName = finder.findRequiredViewAsType(source, R.id.about_app_name, "field 'mAppName'", TextView.class);
            View view;
            // A single lookup serves both the field and the click handler, and castView then
            // throws if the view found is not a TextView.
            view = finder.findRequiredView(source, R.id.about_check_update, "field 'mCheckUpdate' and method 'checkUpdate'");
            target.mCheckUpdate = (TextView) finder.castView(view, R.id.about_check_update, "field 'mCheckUpdate'");
            checkUpdateView = view;
            checkUpdateView.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.checkUpdate();
                }
            });
        }

        @Override public void unbind() {
            // After the first unbind the target is null, so any later call returns early.
            if (target == null) {
                return;
            }
            target.mAppName = null;
            target.mCheckUpdate = null;
            checkUpdateView.setOnClickListener(null);
            checkUpdateView = null;
            target = null;
        }
    }
}

package com.zenlerix.video.art.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.e;

import com.zenlerix.video.art.R;

public class AboutAppFragment$$ViewBinder<T extends AboutAppFragment> implements e<T> {
    @Override public Unbinder a(b_2 finder, final T target, Object source) {
        return new AboutAppUnbinder<>(target, finder, source);
    }

    /**
     * Binds AboutAppFragment. The click view is kept in this unbinder, not on the fragment.
     */
    protected static class AboutAppUnbinder<T extends AboutAppFragment> implements Unbinder {
        protected T target;

        private View checkUpdateView;

        protected AboutAppUnbinder(final T target, b_2 finder, Object source) {
            this.target = target;

            target.mAppName = finder.a(source, R.id.about_app_name, "field 'mAppName'", TextView.class);
            View view;
            // about_check_update is both the mCheckUpdate field and the checkUpdate click target.
            // The same view is cast to TextView and also gets the listener.
            view = finder.a(source, R.id.about_check_update, "field 'mCheckUpdate' and method 'checkUpdate'");
            target.mCheckUpdate = (TextView) finder.a(view, R.id.about_check_update, "field 'mCheckUpdate'");
            checkUpdateView = view;
            checkUpdateView.setOnClickListener(new a_2() {
                @Override public void a(View view) {
                    target.checkUpdate();
                }
            });
        }

    }
}

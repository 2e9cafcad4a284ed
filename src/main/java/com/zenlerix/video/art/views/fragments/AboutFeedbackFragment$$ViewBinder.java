package com.zenlerix.video.art.views.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.e;

import com.zenlerix.video.art.R;

public class AboutFeedbackFragment$$ViewBinder<T extends AboutFeedbackFragment> implements e<T> {
    @Override public Unbinder a(b_2 finder, final T target, Object source) {
        return new AboutFeedbackUnbinder<>(target, finder, source);
    }

    /**
     * Click-only binding: no field receives about_send_feedback, so the view is held only here.
     */
    protected static class AboutFeedbackUnbinder<T extends AboutFeedbackFragment> implements Unbinder {
        protected T target;

        private View sendFeedbackView;

        protected AboutFeedbackUnbinder(final T target, b_2 finder, Object source) {
            this.target = target;

            View view;
            // The description names the method, because no field is filled from this view.
            view = finder.a(source, R.id.about_send_feedback, "method 'sendFeedback'");
            sendFeedbackView = view;
            sendFeedbackView.setOnClickListener(new a_2() {
                @Override public void a(View view) {
                    target.sendFeedback();
                }
            });
        }

    }
}

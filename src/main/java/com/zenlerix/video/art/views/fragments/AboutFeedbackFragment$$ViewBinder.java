/*
 * Wires the send-feedback view of an AboutFeedbackFragment to its sendFeedback method. No fields
 * are bound, so the unbinder keeps only that view in order to detach the listener later.
 */
package com.zenlerix.video.art.views.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class AboutFeedbackFragment$$ViewBinder<T extends AboutFeedbackFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        return new AboutFeedbackUnbinder<>(target, finder, source);
    }

    protected static class AboutFeedbackUnbinder<T extends AboutFeedbackFragment> implements Unbinder {
        protected T target;

        private View sendFeedbackView;

        protected AboutFeedbackUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Throws if the layout has no view with this id, naming the method in the message.
            view = finder.findRequiredView(source, R.id.about_send_feedback, "method 'sendFeedback'");
            sendFeedbackView = view;
            // Taps are debounced, so a quick double tap gives a single sendFeedback call.
            sendFeedbackView.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.sendFeedback();
                }
            });
        }

        @Override public void unbind() {
            // A null target marks an unbind that already ran, so repeat calls return at once.
            if (target == null) {
                return;
            }
            sendFeedbackView.setOnClickListener(null);
            sendFeedbackView = null;
            target = null;
        }
    }
}

/*
 * Binds an ExportDialog's views into its fields and routes taps on the cancel button to its
 * cancelClick method. bind creates an ExportDialogUnbinder, whose constructor does every lookup
 * against source. unbind later clears those fields and the click listener, so the dialog no longer
 * holds its views.
 */
package com.zenlerix.video.art.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.widget.circleprogressbar.CircleProgressBar;

public class ExportDialog$$ViewBinder<T extends ExportDialog> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        return new ExportDialogUnbinder<>(target, finder, source);
    }

    protected static class ExportDialogUnbinder<T extends ExportDialog> implements Unbinder {
        protected T target;

        /**
         * Kept only so that unbind can remove the click listener installed here.
         */
        private View cancelButton;

        protected ExportDialogUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup throws if source has no view with the id or the view is the
            // wrong type, and the quoted text names the field in that error.
            target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", LinearLayout.class);
            target.circleProgressBar = finder.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgressBar'", CircleProgressBar.class);
            target.exportMessage = finder.findRequiredViewAsType(source, R.id.export_message, "field 'exportMessage'", TextView.class);

            cancelButton = finder.findRequiredView(source, R.id.btn_cancelexport, "method 'cancelClick'");
            // The debouncing listener ignores further taps until the current one has been handled,
            // so a quick double tap calls cancelClick once.
            cancelButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.cancelClick();
                }
            });
        }

        @Override public void unbind() {
            // A null target means unbind already ran, so a repeat call does nothing.
            if (target == null) {
                return;
            }
            target.mAdView = null;
            target.circleProgressBar = null;
            target.exportMessage = null;
            cancelButton.setOnClickListener(null);
            cancelButton = null;
            target = null;
        }
    }
}

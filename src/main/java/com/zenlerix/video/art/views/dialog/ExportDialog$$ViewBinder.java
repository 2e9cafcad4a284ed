package com.zenlerix.video.art.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.e;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.widget.circleprogressbar.CircleProgressBar;

/**
 * Binder for ExportDialog. All binding happens in the unbinder's constructor, so the dialog's
 * views must already exist in source when it runs.
 */
public class ExportDialog$$ViewBinder<T extends ExportDialog> implements e<T> {
    @Override public Unbinder a(b_2 finder, final T target, Object source) {
        return new ExportDialogUnbinder<>(target, finder, source);
    }

    protected static class ExportDialogUnbinder<T extends ExportDialog> implements Unbinder {
        protected T target;

        private View cancelButton;

        protected ExportDialogUnbinder(T target, b_2 finder, Object source) {
            this.target = target;

            // Each lookup carries a text naming the field it fills, so the field and the resource
            // id stay paired.
            target.mAdView = finder.a(source, R.id.adView, "field 'mAdView'", LinearLayout.class);
            target.circleProgressBar = finder.a(source, R.id.circle_progress, "field 'circleProgressBar'", CircleProgressBar.class);
            target.exportMessage = finder.a(source, R.id.export_message, "field 'exportMessage'", TextView.class);

            // The cancel button has no field on the dialog and is held only here. Its click
            // forwards to cancelClick.
            cancelButton = finder.a(source, R.id.btn_cancelexport, "method 'cancelClick'");
            cancelButton.setOnClickListener(new a_2() {
                @Override public void a(View view) {
                    target.cancelClick();
                }
            });
        }

    }
}

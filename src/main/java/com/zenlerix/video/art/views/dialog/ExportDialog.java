package com.zenlerix.video.art.views.dialog;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlerix.video.art.widget.circleprogressbar.CircleProgressBar;

/**
 * Dialog whose ad container, progress bar and message are assigned by ExportDialog$$ViewBinder
 * rather than in this class.
 */
public class ExportDialog extends Dialog {

    @BindView
    LinearLayout mAdView;

    @BindView
    CircleProgressBar circleProgressBar;

    @BindView
    TextView exportMessage;
    private ExportCancelListener cancelListener;

    protected ExportDialog() {
        super(null);
    }

    /**
     * Bound to btn_cancelexport. The dialog is dismissed before the listener is told, so the
     * listener runs after the dialog has been dismissed.
     */
    @OnClick
    void cancelClick() {
        dismiss();
        cancelListener.onCancel();
    }

    public interface ExportCancelListener {
        void onCancel();
    }
}

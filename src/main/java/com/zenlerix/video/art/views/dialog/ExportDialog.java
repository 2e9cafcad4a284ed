/*
 * Shows export progress in a dialog whose cancel button closes the dialog and reports the cancel
 * to a listener the caller supplies.
 */
package com.zenlerix.video.art.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.widget.circleprogressbar.CircleProgressBar;

public class ExportDialog extends Dialog {

    @BindView(R.id.adView)
    LinearLayout mAdView;

    @BindView(R.id.circle_progress)
    CircleProgressBar circleProgressBar;

    @BindView(R.id.export_message)
    TextView exportMessage;
    private ExportCancelListener cancelListener;

    public ExportDialog(Context context, ExportCancelListener cancelListener) {
        super(context);
        this.cancelListener = cancelListener;
        // The layout must be set before binding, because binding looks up the views inside the
        // dialog's content.
        setContentView(R.layout.dialog_export);
        ButterKnife.bind(this);
    }

    /**
     * Passes the value straight to the progress widget, which the constructor has already bound.
     */
    public void setProgress(int progress) {
        circleProgressBar.setProgress(progress);
    }

    @OnClick(R.id.btn_cancelexport)
    void cancelClick() {
        dismiss();
        cancelListener.onCancel();
    }

    public interface ExportCancelListener {
        void onCancel();
    }
}

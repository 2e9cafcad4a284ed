package com.zenlerix.video.art.views.activities;

import android.content.Intent;
import android.os.Bundle;

import com.zenlerix.video.art.e.ExportConfig;
import com.zenlerix.video.art.e.ExportTask;
import com.zenlerix.video.art.e.a.FfmpegJob;
import com.zenlerix.video.art.e.a.MediaJob;
import com.zenlerix.video.art.e.a.VideoExportJob;
import com.zenlerix.video.art.util.FileUtils;
import com.zenlerix.video.art.views.dialog.ExportDialog;

import java.util.ArrayList;

/**
 * Runs one export under an ExportDialog, with its circular progress and cancel button. EXPORT_TYPE
 * 1 (speed) and 2 (pre-process) run the ffmpeg arguments of FF_CMD_KEY; 3 runs the job of the last
 * ExportConfig. Returns RESULT_OK with EXPORT_OUTPUT_KEY (null on failure), or RESULT_CANCELED.
 */
public class ExportActivity extends BaseActivity implements ExportDialog.ExportCancelListener {

    private ExportDialog exportDialog;
    private ExportTask exportTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Not cancelable, so only its cancel button ends the export early.
        exportDialog = new ExportDialog(this, this);
        exportDialog.setCancelable(false);
        exportDialog.show();

        MediaJob job = createJob(getIntent());
        job.setListener(progress -> runOnUiThread(() -> exportDialog.setProgress(progress)));

        exportTask = new ExportTask();
        exportTask.setListener(this::onExportResult);
        exportTask.execute(job);
    }

    private MediaJob createJob(Intent intent) {
        int exportType = intent.getIntExtra("EXPORT_TYPE", 3);
        if (exportType == 1 || exportType == 2) {
            ArrayList<String> command = intent.getStringArrayListExtra("FF_CMD_KEY");
            String originPath = intent.getStringExtra("ORIGIN_PATH");
            String outputPath = intent.getStringExtra("OUTPUT_PATH");
            if (exportType == 1) {
                return new FfmpegJob(command.toArray(new String[command.size()]), originPath, outputPath,
                        intent.getFloatExtra("SPEED_VALUE", 1f));
            }
            return new FfmpegJob(command.toArray(new String[command.size()]), originPath, outputPath);
        }

        ExportConfig config = ExportConfig.getInstance();
        if (config.getPosition() == 0) {
            return new VideoExportJob(config);
        }

        ArrayList<String> args = new ArrayList<>(config.getExtraArgs());
        String outputPath;
        if (config.getPosition() == 1) {
            // The converter's last argument is the chosen format, which becomes the extension.
            String format = args.remove(args.size() - 1);
            outputPath = FileUtils.createOutputPath() + "." + format;
        } else {
            outputPath = FileUtils.createOutputPath() + ".mp4";
        }
        args.add(outputPath);

        FfmpegJob job = new FfmpegJob(args.toArray(new String[args.size()]), config.getInputPath(), outputPath);
        if (config.getPosition() == 2) {
            // Merge has no single input, so progress runs against the config's duration.
            job.setDuration(config.getDuration());
        }
        return job;
    }

    void onExportResult(String outputPath) {
        exportDialog.dismiss();
        Intent data = new Intent();
        data.putExtra("EXPORT_OUTPUT_KEY", outputPath);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Called by the dialog's cancel button, after the dialog has dismissed itself.
     */
    @Override
    public void onCancel() {
        exportTask.cancelJob();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void startIntroAnimation() {

    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }
}

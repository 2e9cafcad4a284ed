/*
 * Common base for fragments that list media and act on the item the user picks. A pick goes to
 * onMediaSelected. Unsupported probes are rejected there, and a registered VideoPickListener takes
 * the pick if one is set. In mode 103 the screen opens directly. Otherwise the file is checked for
 * a video track with MediaExtractor. A file with no video track, or one that fails to open, leads
 * to a confirmation dialog and then startExport. startExport re-encodes the file through
 * ExportActivity under request code 100, and onActivityResult sends the output path to
 * onExportFinished, which opens the editor or converter screen.
 */
package com.zenlerix.video.art.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.widget.Toast;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.controller.FileManager;
import com.zenlerix.video.art.e.VideoEncoder;
import com.zenlerix.video.art.media.MediaEntry;
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.media.TitleHolder;
import com.zenlerix.video.art.views.activities.ConverterActivity;
import com.zenlerix.video.art.views.activities.EditorActivity;
import com.zenlerix.video.art.views.activities.ExportActivity;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class VideoActionFragment extends Fragment {
    /**
     * When this is set, it takes every supported pick in place of the built-in open and preprocess
     * flow.
     */
    private VideoPickListener listener;
    protected Context hostContext;

    protected SelectableAdapter albumAdapter;

    protected SelectableAdapter videoAdapter;

    protected SelectableAdapter photoAdapter;

    protected int viewMode = 3;
    protected ArrayList<MediaEntry> videoItems = new ArrayList<>();
    protected ArrayList<MediaEntry> selectedItems = new ArrayList<>();
    protected ArrayList<MediaProbe> mediaList = new ArrayList<>();
    protected ArrayList<TitleHolder> fileList = new ArrayList<>();

    protected int itemCount;
    protected int mode;
    protected int mediaKey;

    /**
     * Mode 103 opens ConverterActivity, and 100 or any other mode EditorActivity.
     */
    private void openVideoScreen(String path) {
        Intent intent = null;
        switch (mode) {
            case 100:
            default:
                intent = new Intent(getActivity(), EditorActivity.class);
                break;
            case 103:
                intent = new Intent(getActivity(), ConverterActivity.class);
                break;
        }

        // The chosen activity receives the file under the extra "video_path".
        intent.putExtra("video_path", path);
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 is the code startExport uses, so only results from the export screen
        // are handled.
        if (requestCode == 100) {
            if (resultCode != Activity.RESULT_CANCELED) {
                // Only an OK result reads the output path, and a null path is reported by
                // onExportFinished.
                if (resultCode == Activity.RESULT_OK) {
                    String destPath = data.getStringExtra("EXPORT_OUTPUT_KEY");
                    onExportFinished(destPath);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    protected void animateList(RecyclerView recyclerView) {
        // From Lollipop on, the recycler's next layout change slides in over 300 ms. On older
        // versions the change is shown without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition slide = new Slide();
            slide.setDuration(300);
            TransitionManager.beginDelayedTransition(recyclerView, slide);
        }
    }

    /**
     * Checks run in a fixed order: a probe reporting isUnsupported is rejected, a set listener takes
     * the probe, and mode 103 opens without checking for a video track.
     */
    protected void onMediaSelected(MediaProbe selected) {
        if (selected.isUnsupported()) {
            Toast.makeText(getActivity(), R.string.txt_format_notsupport, Toast.LENGTH_SHORT).show();
            return;
        }

        if (listener != null) {
            listener.onVideoPicked(selected);
            return;
        }
        String path = selected.getPath();
        if (mode == 103) {
            openVideoScreen(path);
            return;
        }

        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(path);
            int videoTrackIndex = VideoEncoder.findVideoTrack(mediaExtractor);
            // A result of -1 means the extractor found no video track. Such a file is offered for
            // preprocessing instead of being opened.
            if (videoTrackIndex == -1) {
                showPreprocessDialog(path);
                return;
            }
        } catch (IOException e) {
            // A file the extractor cannot open also goes to preprocessing, not to the editor.
            showPreprocessDialog(path);
            e.printStackTrace();
            return;
        }
        openVideoScreen(path);
    }

    public void setVideoPickListener(VideoPickListener listener) {
        this.listener = listener;
    }

    protected void startExport(String path) {
        // Every export writes to the same temporary.mp4 in FileManager.VIDEO_PATH, and the "-y"
        // argument below lets each run overwrite the last result.
        String desPath = FileManager.VIDEO_PATH + "temporary.mp4";
        String videoWidth;
        String videoHeight;
        try {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(path);
            videoWidth = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            videoHeight = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } catch (Exception e) {
            // If reading metadata throws, the output size falls back to 640 by 480.
            videoWidth = "640";
            videoHeight = "480";
            e.printStackTrace();
        }
        // extractMetadata can return null when a key is missing, and this gets the same 640 by 480
        // fallback.
        if (videoWidth == null || videoHeight == null) {
            videoWidth = "640";
            videoHeight = "480";
        }

        // These arguments, in ffmpeg style, read the input, set the frame size to width:height and
        // encode video at 1500k. For example, metadata of 1280 and 720 gives "1280:720".
        ArrayList<String> commands = new ArrayList<>();
        commands.add("-y");
        commands.add("-i");
        commands.add(path);
        commands.add("-s");
        commands.add(videoWidth + ":" + videoHeight);
        commands.add("-b:v");
        commands.add("1500k");
        commands.add(desPath);
        Intent intent = new Intent(getActivity(), ExportActivity.class);
        intent.putExtra("EXPORT_TYPE", 2);
        intent.putStringArrayListExtra("FF_CMD_KEY", commands);
        intent.putExtra("ORIGIN_PATH", path);
        intent.putExtra("OUTPUT_PATH", desPath);
        // This result comes back to onActivityResult, and from there a successful output path
        // opens the video screen.
        startActivityForResult(intent, 100);
    }

    public void showPreprocessDialog(String source) {
        // Cancel only closes the dialog. OK runs ExportConfirmListener, which calls
        // onExportConfirmed and so startExport with the same source path.
        new android.support.v7.app.AlertDialog.Builder(getActivity()).setTitle("")
                .setMessage(R.string.preproces_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, ExportConfirmListener.create(this, source)).create().show();
    }

    /**
     * The dialog and button id are ignored, and only the path is used.
     */
    void onExportConfirmed(String path, DialogInterface dialog, int which) {
        startExport(path);
    }

    public void onExportFinished(String resultString) {
        // A null result, such as an export that returned no output key, shows the export error
        // toast and opens nothing.
        if (resultString == null) {
            Toast.makeText(getActivity(), R.string.export_error, Toast.LENGTH_SHORT).show();
        } else {
            openVideoScreen(resultString);
        }
    }

    /**
     * Implementers receive every supported pick, in place of the fragment's own handling.
     */
    public interface VideoPickListener {
        void onVideoPicked(MediaProbe video);
    }
}

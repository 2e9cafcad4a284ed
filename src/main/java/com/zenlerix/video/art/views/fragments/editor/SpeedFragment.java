/*
 * Changes video playback speed: a five-step slider picks 1/4x, 1/2x, 1x, 2x or 4x, and applyEdit
 * does one of three things: replay the source at 1x, replay a file already rendered for that
 * speed, or build an ffmpeg-style command and hand it to an export activity. Rendered files are
 * named from the hex hash of the current audio path plus a speed tag, so the same source and speed
 * always map to the same file. The export result comes back with request code 100, and
 * onActivityResult either deletes the output or plays it. The speed field is the shared state that
 * the filter builders and the player and sticker updates all read.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.MainApplication;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.controller.FileManager;
import com.zenlerix.video.art.controller.StickerManager;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.views.activities.ExportActivity;
import com.zenlerix.video.art.views.fragments.VideoViewFragment;
import com.zenlerix.video.art.widget.custom.RangeSliderView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SpeedFragment extends BaseEditFragment implements RangeSliderView.OnSlideListener {

    /**
     * Starts at 1x, which setupSlider turns into index 2; onSlide overwrites it whenever the
     * slider moves.
     */
    private float speed = 1f;

    @BindView(R.id.speedSlider)
    RangeSliderView mSpeedSlider;

    /**
     * The tag comes from the slider position, not from speed, so the two must agree. Index 2 (1x),
     * or any unknown index, leaves the tag empty. Example: an audio path whose hashCode is 255, at
     * index 3, gives "ff_2_x". A negative hash prints as eight hex digits, because toHexString
     * treats the int as unsigned.
     */
    private String getSpeedSuffix() {
        String suffix = "";
        switch (mSpeedSlider.getCurrentIndex()) {
            case 0:
                suffix = "1_4_x";
                break;
            case 1:
                suffix = "1_2_x";
                break;
            case 3:
                suffix = "2_x";
                break;
            case 4:
                suffix = "4_x";
                break;
        }
        return Integer.toHexString(EditorToolManager.getInstance().getVideoFragment().getAudioPath().hashCode()) + "_" + suffix;
    }

    private void setupSlider(View view) {
        // slider index is log2(speed * 4): 1/4x -> 0, 1x -> 2, 4x -> 4
        int index = (int) (Math.log(speed * 4) / Math.log(2));
        // The listener is attached only after this initial placement, so setting the starting
        // index does not reach onSlide.
        mSpeedSlider.setInitialIndex(index);
        mSpeedSlider.setOnSlideListener(this);
    }

    public String buildAudioFilter() {
        String filter;
        // Each atempo stage accepts only a limited factor range, so the extremes use two stages: 2
        // × 2 gives 4x and 0.5 × 0.5 gives 1/4x.
        if (speed == 4f | speed == 0.25) {
            // the extreme speeds are reached by chaining two atempo filters
            float tempo = speed == 4f ? 2f : 0.5f;
            // Locale.US keeps a dot as the decimal separator on any device locale, and %f prints
            // six decimals, so 4x becomes "atempo=2.000000,atempo=2.000000".
            filter = String.format(Locale.US, "atempo=%f,atempo=%f", tempo, tempo);
        } else {
            // Example: 1/2x gives "atempo=0.500000".
            filter = String.format(Locale.US, "atempo=%f", speed);
        }
        return filter;

    }

    public void deleteExportedFile() {
        // Recomputes the name that applyEdit wrote to, so it matches that file only if the slider
        // has not moved since the export started.
        String exportName = getSpeedSuffix() + ".mp4";
        String filePath = FileManager.VIDEO_PATH + exportName;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        EditorToolManager toolManager = EditorToolManager.getInstance();
        // Switches the editor to tool 10 after the delete; onExportFinished does the same when an
        // export fails.
        toolManager.selectTool(10);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_speed, container, false);
        ButterKnife.bind(this, rootView);

        setupSlider(rootView);

        return rootView;
    }


    @Override
    public void applyEdit() {

        VideoViewFragment videoFragment = EditorToolManager.getInstance().getVideoFragment();
        // The source is taken from getAudioPath, the same value that getSpeedSuffix hashes for the
        // file name.
        String videoPath = videoFragment.getAudioPath();
        // Pausing first stops the current clip before it is replaced or handed off for export.
        VideoPlayerManager.getInstance().pause();

        // 1x never renders a file; the else branch replays the source directly.
        if (speed != 1f) {
            String exportName = getSpeedSuffix() + ".mp4";
            String filePath = FileManager.VIDEO_PATH + exportName;
            File file = new File(filePath);
            if (file.exists()) { // if the speed value is applied before.
                // The cached render was written with this speed's filters, so it plays as is and
                // only the player speed and sticker scale are updated.
                videoFragment.playVideoPath(filePath);
                VideoPlayerManager.getInstance().setSpeed(speed);
                StickerManager.getInstance().setScale(speed);
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                // Metadata comes back as strings; only rotation gets a fallback, 0 when it is
                // absent.
                retriever.setDataSource(videoPath);
                String height = retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String width = retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String rotationMeta = retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                int rotation =
                        rotationMeta == null ? 0 : Integer.parseInt(rotationMeta);

                // swap the output size for videos rotated by 90 or 270 degrees
                if ((rotation % 180 != 0 && (rotation % 90 == 0))
                        && (Integer.parseInt(width) > Integer.parseInt(height))) {
                    // Example: a clip reporting 1920 by 1080 with rotation 90 is written out as
                    // 1080:1920; a clip whose width is already below its height is left unchanged.
                    String temp = width;
                    width = height;
                    height = temp;
                }

                ArrayList<String> commandList = new ArrayList<>();
                // -y lets the tool overwrite an existing output file without asking.
                commandList.add("-y");
                commandList.add("-i");
                commandList.add(videoPath);
                commandList.add("-vf");
                commandList.add(buildSpeedFilter());
                // The audio filter is added only when the player reports an audio track.
                if (VideoPlayerManager.getInstance().hasAudio()) {
                    commandList.add("-af");
                    commandList.add(buildAudioFilter());
                }

                commandList.add("-s");
                // The output size uses width and height after any rotation swap, and the video
                // bitrate is fixed at 1500k whatever the speed.
                commandList.add(width + ":" + height);
                commandList.add("-b:v");
                commandList.add("1500k");
                commandList.add(filePath);

                // The extras carry the command, source path, target path and speed; request code
                // 100 is the value that onActivityResult checks.
                Intent intent = new Intent(getActivity(), ExportActivity.class);
                intent.putExtra("EXPORT_TYPE", 1);
                intent.putStringArrayListExtra("FF_CMD_KEY", commandList);
                intent.putExtra("ORIGIN_PATH", videoPath);
                intent.putExtra("OUTPUT_PATH", filePath);
                intent.putExtra("SPEED_VALUE", speed);
                // The request is started from the activity rather than the fragment, so the result
                // is delivered to the activity first.
                getActivity().startActivityForResult(intent, 100);
            }
        } else {
            // At 1x the source is restored and both the player speed and the sticker scale go back
            // to 1.
            videoFragment.playVideoPath(videoPath);
            VideoPlayerManager.getInstance().setSpeed(1f);
            StickerManager.getInstance().setScale(1f);
        }
    }

    @Override
    public void onSlide(int index) {
        // Follows setupSlider's log2 mapping: indexes 0 to 4 give 1/4x, 1/2x, 1x, 2x and 4x, and
        // any other index falls back to 1x. This only records the speed; nothing is rendered until
        // applyEdit.
        switch (index) {
            case 0:
                speed = 1f / 4f;
                break;
            case 1:
                speed = 1f / 2f;
                break;
            case 2:
                speed = 1f;
                break;
            case 3:
                speed = 2f;
                break;
            case 4:
                speed = 4f;
                break;
            default:
                speed = 1f;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other request codes, and result codes other than canceled or OK, are ignored.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_CANCELED) { // if the export was cancelled.
                deleteExportedFile();
            } else if (resultCode == Activity.RESULT_OK) { // if the export is successful.
                // The export activity returns the finished path under EXPORT_OUTPUT_KEY;
                // onExportFinished treats a null value as an error.
                String destinationPath = data.getStringExtra("EXPORT_OUTPUT_KEY");
                onExportFinished(destinationPath);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void resetEdit() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * A null path means the export produced no file, so the user sees an error toast and is moved
     * to tool 10. Otherwise the new file plays, and the current speed is applied to the player and
     * the stickers.
     */
    public void onExportFinished(String filePath) {
        VideoViewFragment videoFragment = EditorToolManager.getInstance().getVideoFragment();
        if (filePath == null) {
            Toast.makeText(MainApplication.getInstance(), R.string.export_error, Toast.LENGTH_SHORT)
                    .show();
            EditorToolManager toolManager = EditorToolManager.getInstance();
            toolManager.selectTool(10);
        } else {
            videoFragment.playVideoPath(filePath);
            VideoPlayerManager.getInstance().setSpeed(speed);
            StickerManager.getInstance().setScale(speed);
        }
    }

    public String buildSpeedFilter() {
        // Example: speed 2 gives "setpts=0.500000*PTS", which halves each frame timestamp so the
        // video runs twice as fast; 1/4x gives 4.000000.
        float ratio = 1f / speed;
        String filter = String.format(Locale.US, "setpts=%f*PTS", ratio);
        return filter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

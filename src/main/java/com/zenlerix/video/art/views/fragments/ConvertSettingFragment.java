/*
 * Collects conversion settings for the current video: output format, output resolution and a
 * trimmed range from an embedded TrimFragment. onCreateView binds the views, mounts the trim
 * fragment, fills the format list and reads the source video's size and rotation. Trim changes
 * arrive in onTrimChanged. applyEdit turns the chosen spinner positions and the trim bounds into
 * an argument list and an ExportConfig with the input path and duration.
 */
package com.zenlerix.video.art.views.fragments;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.e.ExportConfig;
import com.zenlerix.video.art.stats.SessionStats;
import com.zenlerix.video.art.views.fragments.editor.BaseEditFragment;
import com.zenlerix.video.art.views.fragments.editor.TrimFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class ConvertSettingFragment extends BaseEditFragment
        implements TrimFragment.TrimCallback
{

    @BindView(R.id.formatSpinner)
    MaterialSpinner mFormatSpinner;

    @BindView(R.id.resolutionSpinner)
    MaterialSpinner mResolutionSpinner;

    @BindView(R.id.formatTitle)
    TextView mFormatTitle;

    @BindView(R.id.resolutionTitle)
    TextView mResolutionTitle;


    /**
     * Indexes match the resolution spinner's positions, and applyEdit turns "WxH" into "W:H", so
     * "640x480" becomes "640:480".
     */
    private final String[] RESOLUTIONS = {
            "1280x720",
            "800x600",
            "640x480",
            "320x240",
            "176x144"
    };

    /**
     * Index into RESOLUTIONS chosen from the source aspect ratio; it keeps its last value when the
     * ratio is neither 16:9 nor 4:3.
     */
    private int selectedResolution = 0;

    /**
     * Degrees from the video's rotation metadata, or 0 when that key is absent.
     */
    private int rotation = 0;

    /**
     * Trim bounds in ms. Both start at 0, so applyEdit adds no trim until onTrimChanged reports an
     * end past the start.
     */
    private int trimStart;
    private int trimEnd;
    /**
     * Order matters. applyEdit maps the selected index back to a name. setupViews removes "3GP" by
     * name, so a view made again does not remove another format.
     */
    ArrayList<String> formats = new ArrayList<String>()
    {{
        add("AVI");
        add("MP4");
        add("FLV");
        add("MOV");
        add("3GP");
        add("AAC");
    }};

    /**
     * One instance per fragment, which setupViews registers this fragment with as its listener and
     * places in trim_container.
     */
    TrimFragment trimFragment = new TrimFragment();


    private void readVideoMetadata()
    {
        String videoPath = EditorToolManager.getInstance().getVideoFragment().getVideoPath();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);

        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

        String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        rotation = (rotationStr != null) ? Integer.parseInt(rotationStr) : 0;

        // The match is exact in float: 1920x1080 gives 1.7777778, equal to 16/9, so index 0;
        // 640x480 gives 1.3333334, equal to 4/3, so index 1.
        float aspectRatio = (float) width / height;
        if (aspectRatio == 16.0f/9)
        {
            selectedResolution = 0;
        }
        else if (aspectRatio == 4.0f/3)
        {
            selectedResolution = 1;
        }

        Logger.debug("Resolution: " + width + "x" + height + ", Rotation: " + rotation);
        // The spinner always gets all five sizes, whatever the source size is.
        mResolutionSpinner.setItems(Arrays.asList(RESOLUTIONS));
    }

    void onFormatSelected(final MaterialSpinner view, final int position, final long id,
                                  final Object item)
    {
        final String value = (String) item;
        // applyEdit adds no size argument for aac, so the resolution spinner is locked for AAC,
        // and any other format unlocks it.
        if (value.equals("AAC"))
        {
            mResolutionSpinner.setEnabled(false);
            mResolutionSpinner.setClickable(false);
        }
        else
        {
            mResolutionSpinner.setEnabled(true);
            mResolutionSpinner.setClickable(true);
        }
    }

    private void setupViews()
    {
        VideoPlayerManager playerManager = VideoPlayerManager.getInstance();

        trimFragment.setTrimListener(this);
        getChildFragmentManager().beginTransaction().replace(R.id.trim_container, trimFragment).commit();

        // Remove the 3GP format.
        if (!playerManager.hasAudio())
            formats.remove("3GP");

        // Items are set after any removal, so spinner positions line up with the formats list that
        // applyEdit reads.
        mFormatSpinner.setItems(formats);
        mFormatSpinner.setOnItemSelectedListener(this::onFormatSelected);

        readVideoMetadata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group,
                  Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_convert_setting, group, false);
        ButterKnife.bind(this, rootView);

        setupViews();
        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
    {
        if (enter)
        {
            return com.d.a.a.a_2.a(4, enter, 400L);
        }
        else
            return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void applyEdit()
    {
        // Lowercased name of the chosen format, so "MP4" becomes "mp4"; it is used both for the
        // aac test and as the last argument.
        String formatSelected = formats.get(mFormatSpinner.getSelectedIndex()).toLowerCase();
        String resolution = RESOLUTIONS[mResolutionSpinner.getSelectedIndex()]
                .replace('x', ':');

        String videoPath = EditorToolManager.getInstance().getVideoFragment().getVideoPath();
        ArrayList<String> extraArgs = new ArrayList<>();

        extraArgs.add("-y");
        extraArgs.add("-i");
        extraArgs.add(videoPath);
        // The trimmed range, in seconds, when the trim slider has reported one.
        if (trimEnd > trimStart)
        {
            // With trimStart 1500 and trimEnd 4000 this adds "-ss 1.5" and "-t 2.5", giving start
            // and length in seconds.
            extraArgs.add("-ss");
            extraArgs.add(String.valueOf(trimStart / 1000f));
            extraArgs.add("-t");
            extraArgs.add(String.valueOf((trimEnd - trimStart) / 1000f));
        }

        if (!formatSelected.equals("aac"))
        {
            // Non-aac formats get "-b:v 1500k" and "-s" with the chosen size, while aac instead
            // gets "-vn -acodec copy" and no size, which matches the locked resolution spinner.
            extraArgs.add("-b:v");
            extraArgs.add("1500k");
            extraArgs.add("-s");
            extraArgs.add(resolution);
        }
        else
        {
            extraArgs.add("-vn");
            extraArgs.add("-acodec");
            extraArgs.add("copy");
        }
        extraArgs.add(formatSelected);

        ExportConfig config = new ExportConfig(1);
        config.setExtraArgs(extraArgs);
        // Duration defaults to the player's full length and is replaced by the trim length in ms
        // when a range is set, 2500 in the example above.
        config.setDuration(VideoPlayerManager.getInstance().getDuration());
        if (trimEnd > trimStart)
        {
            config.setDuration(trimEnd - trimStart);
        }
        config.setInputPath(videoPath);
    }

    @Override
    public void resetEdit()
    {

    }

    /**
     * Keeps the trim bounds in ms for applyEdit and also stores them in SessionStats.
     */
    @Override
    public void onTrimChanged(
            final int startMs, final int endMs)
    {
        SessionStats.getInstance().setStartTime(startMs);
        SessionStats.getInstance().setEndTime(endMs);
        trimStart = startMs;
        trimEnd = endMs;
    }

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

}

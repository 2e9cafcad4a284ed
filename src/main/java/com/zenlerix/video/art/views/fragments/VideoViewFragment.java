/*
 * Hosts the video player for an editing screen. It binds a VideoView and an info TextView,
 * connects a VideoMediaController and attaches itself as the PlayerView of a ThemePresenter.
 * Callers set paths before or after the view exists. Setters store the path, and setupVideoView
 * applies it during onCreateView. If no path has been set by then, the host activity is closed.
 * Stickers are added to the VideoView's surface container, and updateStickerLayout converts their
 * on-screen bounds into normalized coordinates. The presenter registers in onStart and unregisters
 * in onStop.
 */
package com.zenlerix.video.art.views.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.media.model.PlaybackEvent;
import com.zenlerix.video.art.presenter.ThemePresenter;
import com.zenlerix.video.art.views.PlayerView;
import com.zenlerix.video.art.views.activities.BaseActivity;
import com.zenlerix.video.art.widget.sticker.ShapeSticker;
import com.zenlerix.video.art.widget.sticker.Sticker;
import com.zenlerix.video.art.widget.media.VideoMediaController;
import com.zenlerix.video.art.widget.media.VideoView;

import java.util.ArrayList;

public class VideoViewFragment extends Fragment implements PlayerView {


    @BindView(R.id.txtInfo)
    TextView mTvInfo;

    @BindView(R.id.videoview)
    VideoView mVideoView;

    /**
     * This must be set through setVideoPath or setVideoList before onCreateView, or setupVideoView
     * closes the activity.
     */
    String videoPath;

    String audioPath;
    VideoMediaController mediaController;

    FrameLayout surfaceContainer;

    Context context;

    /**
     * This is remembered so that enableController, if called before the controller exists, still
     * takes effect once setupVideoView builds it.
     */
    boolean showController = false;

    ArrayList<MediaProbe> videoPaths;

    ThemePresenter presenter;

    private void initPresenter() {
        presenter = new ThemePresenter();
        presenter.attachView(this);
    }

    /**
     * With no path there is nothing to play, so closeActivity is called on the BaseActivity cast
     * from getActivity().
     */
    private void setupVideoView() {
        if (videoPath == null)
            ((BaseActivity) getActivity()).closeActivity();
        else {
            mediaController = new VideoMediaController(context);
            if (showController)
                mediaController.enableSeekTouch();
            mVideoView.setMediaController(mediaController);
            // The player is reset before the new path is set, so whatever was loaded earlier is
            // cleared first.
            mVideoView.getMediaPlayer().reset();
            mVideoView.setVideoPath(videoPath);
            // The playlist is passed on only when setVideoList was called. A single path alone
            // leaves videoPaths null.
            if (videoPaths != null)
                mVideoView.setVideoPaths(videoPaths);
            // The container is only assigned here. addSticker and updateStickerLayout depend on
            // it, so they need the view to have been created with a path.
            surfaceContainer = mVideoView.getSurfaceContainer();
        }

    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    public void hideController() {
        // This needs mediaController, which exists only after setupVideoView has run with a
        // non-null path.
        mediaController.pause();

    }

    public void stopPlayback() {
        // Both stop and pause release the player, and resumePlayback renews it.
        mVideoView.releasePlayer();
    }

    public VideoViewFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videoview, container, false);
        // The context has to be set before setupVideoView, which builds the controller from it.
        context = getActivity();
        // Binding comes before setupVideoView, since that method uses mVideoView straight away.
        ButterKnife.bind(this, view);
        initPresenter();
        setupVideoView();
        // Subscribing needs the presenter that initPresenter created two steps earlier.
        presenter.subscribeThemes();
        return view;
    }

    public void pausePlayback() {
        mVideoView.releasePlayer();
    }

    public void setControllerVisibility(int visibility) {
        if (mediaController !=null)
            mediaController.setVisibilityState(visibility);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Registration here is undone by unregister in onStop().
     */
    @Override
    public void onStart() {
        super.onStart();
        // Each registration is paired with unregister in onStop, which also pauses the controller
        // if one exists.
        presenter.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unregister();
        if (mediaController != null)
            mediaController.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showVideo(PlaybackEvent playbackEvent) {
        // START shows the info text, STOP hides it, and TRACKING updates its text. Any other state
        // leaves it as it is.
        switch (playbackEvent.getState()) {
            case START:
                mTvInfo.setVisibility(View.VISIBLE);
                break;
            case STOP:
                mTvInfo.setVisibility(View.GONE);
                break;
            case TRACKING:
                mTvInfo.setText(playbackEvent.getText());
                break;
        }

    }

    @Override
    public void addSticker(Sticker sticker) {
        // This assumes the surface container already exists, meaning the view was created with a
        // path.
        surfaceContainer.addView(sticker);
    }

    @Override
    public void removeSticker(Sticker sticker) {
        // A sticker whose parent is some other view, or that has no parent, is left alone.
        if (sticker.getParent() == surfaceContainer)
            surfaceContainer.removeView(sticker);
    }

    public void setVideoList(ArrayList<MediaProbe> videoProbes) {
        // The first probe becomes the current path. An empty list throws
        // IndexOutOfBoundsException.
        videoPath = videoProbes.get(0).getPath();
        videoPaths = videoProbes;

        // Before the view exists the values are only stored, and setupVideoView applies them
        // later.
        if (mVideoView != null) {
            mVideoView.setVideoPaths(videoProbes);
            mVideoView.setVideoPath(videoPath);
        }
    }

    public void resumePlayback() {
        mVideoView.renewPlayer();
    }

    public void playVideoPath(String path) {
        videoPath = path;
        // Unlike setVideoPath, this has no null check, so the view must already exist.
        mVideoView.setVideoPath(path);
    }

    public void setVideoPath(String path) {
        videoPath = path;
        if (mVideoView != null)
            mVideoView.setVideoPath(path);
    }

    public void enableController() {
        showController = true;
        if (mediaController != null)
            mediaController.enableSeekTouch();
    }

    /**
     * Converts the sticker's hit rect inside the surface container into a position and size in
     * OpenGL space from -1 to 1, then passes them to sticker.updateBounds. The y position is
     * measured up from the bottom, because GL's y axis points up. The offset moves the position
     * and is taken off both sides of the size.
     */
    public void updateStickerLayout(Sticker sticker) {
        int[] stickerLoc = new int[2];
        int[] surfaceLoc = new int[2];
        Rect stickerRect = new Rect();
        sticker.getHitRect(stickerRect);
        float[] sPosition = new float[2];
        float[] sScale = new float[2];
        int[] stickerSize;
        int[] surfaceSize;
        int[] stickerPos;

        sticker.getLocationInWindow(stickerLoc);
        surfaceContainer.getLocationInWindow(surfaceLoc);
        stickerSize = new int[]{sticker.getMeasuredWidth(), sticker.getMeasuredHeight()};
        surfaceSize = new int[]{surfaceContainer.getMeasuredWidth(), surfaceContainer.getMeasuredHeight()};

        int[] offset = sticker.getOffset();
        if (sticker instanceof ShapeSticker){
            // For ShapeSticker the horizontal offset is forced to 0, so x position and width come
            // straight from the hit rect.
            offset[0] = 0;
        }

        stickerSize[0] = stickerRect.right - stickerRect.left;
        stickerSize[1] = stickerRect.bottom - stickerRect.top;
        // Example with a 1000 by 500 surface, a hit rect from left 250, top 100 to right 450,
        // bottom 200, and offset (10,10). The size is 200 by 100, and the position is (250+10,
        // 500-200+10) = (260, 310).
        stickerPos = new int[]{(stickerRect.left + offset[0]), (surfaceSize[1] - stickerRect.bottom + offset[1])};
        // map the sticker bounds to normalized OpenGL coordinates (-1..1)
        sPosition[0] = (float) stickerPos[0] / surfaceSize[0] * 2 - 1;
        // Continuing the example, x is 260/1000*2-1 = -0.48 and y is 310/500*2-1 = 0.24.
        sPosition[1] = (float) stickerPos[1] / surfaceSize[1] * 2 - 1;
        sScale[0] = ((float) stickerSize[0] - offset[0] * 2) / surfaceSize[0] * 2;
        // The scale is (200-20)/1000*2 = 0.36 wide and (100-20)/500*2 = 0.32 high, which is the
        // share of the GL range from -1 to 1 that the sticker covers.
        sScale[1] = ((float) stickerSize[1] - offset[1] * 2) / surfaceSize[1] * 2;


        sticker.updateBounds(sPosition, sScale);
    }

    public void setAudioPath(String path) {
        audioPath = path;
    }
}

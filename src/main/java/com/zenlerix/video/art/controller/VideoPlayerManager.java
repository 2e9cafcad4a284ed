/*
 * Singleton front for the player view and its playback controls, routing speed, trim, rotation,
 * music, sound and export queries to them. setLocked freezes both references against replacement.
 * The speed, trim and duration getters fall back to 1 and 0 when no view is set; all other calls
 * need setVideoView to have run first.
 */
package com.zenlerix.video.art.controller;

import com.zenlerix.video.art.e.ExportConfig;
import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.widget.media.ControllerVisibility;
import com.zenlerix.video.art.widget.media.VideoPlayerControl;

public class VideoPlayerManager {
    private static VideoPlayerManager instance;
    private VideoPlayerControl videoView;
    private ControllerVisibility playbackControls;
    /**
     * While true, setVideoView and setPlaybackControls ignore their argument and keep the current
     * references.
     */
    private boolean locked = false;

    private VideoPlayerManager() {
    }

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null)
            instance = new VideoPlayerManager();

        return instance;
    }

    public void setSpeed(float speed) {
        if (videoView != null) videoView.setSpeed(speed);
    }

    public void seekTo(int location) {
        videoView.seekTo(location);
    }

    public void setTrimRange(int left, int right) {
        if (videoView != null) {
            // Stickers are clipped to the new range before the view trims, and only when a view is
            // set. The controls are re-enabled in either case.
            StickerManager.getInstance().removeStickersInRange(left, right);
            videoView.setTrimLeft(left);
            videoView.setTrimRight(right);
        }

        if (playbackControls != null) {
            playbackControls.setEnabled(true);
        }
    }

    public void setMusic(final MusicTrack musicTrack) {
        videoView.setMusic(musicTrack);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPlaybackControls(ControllerVisibility controller) {
        if (!locked) playbackControls = controller;
    }

    public void setVideoView(VideoPlayerControl videoView) {
        if (!locked) this.videoView = videoView;
    }

    public void play() {
        playbackControls.play();
    }

    public void setSoundEnabled(final boolean enabled) {
        videoView.setVideoSoundEnable(enabled);
    }

    public void setRotation(int rotation) {
        videoView.setVideoRotation(rotation);
    }

    public void pause() {
        playbackControls.pause();
    }

    public void setVideoIndex(int videoIndex) {
        videoView.setVideoIndex(videoIndex);
    }

    public int getRotation() {
        return videoView.getVideoRotation();
    }

    public void resetTrim() {
        // Unlike setTrimRange, this leaves stickers untouched and requires a view to be set.
        videoView.resetTrim();
        if (playbackControls != null)
            playbackControls.setEnabled(true);
    }

    public float getSpeed() {
        return videoView != null ? videoView.getSpeed() : 1;
    }

    public int getTrimLeft() {
        return videoView != null ? videoView.getTrimLeft() : 0;
    }

    public int getTrimRight() {
        return videoView != null ? videoView.getTrimRight() : 0;
    }

    public int getDuration() {
        return videoView != null ? videoView.getDuration() : 0;
    }

    public boolean isTrimmed() {
        return videoView.isTrimmed();
    }

    public ExportConfig getMediaInfo() {
        return videoView.buildVideoInfo();
    }

    public boolean hasAudio() {
        return videoView.hasAudio();
    }

    public boolean hasExternalAudio() {
        return videoView.hasExternalAudio();
    }

    /**
     * True when a filter is active, at least one sticker exists, or rotation is nonzero. For
     * example, NoFilterEffect with no stickers and rotation 90 gives true. getRotation
     * dereferences videoView, but short-circuiting reaches it only when the first two checks are
     * false.
     */
    public boolean hasContent() {
        FilterManager filterManager = FilterManager.getInstance();
        StickerManager stickerManager = StickerManager.getInstance();

        return filterManager.isFilterActive()
                || stickerManager.getStickers().size() != 0
                || getRotation() != 0;
    }
}

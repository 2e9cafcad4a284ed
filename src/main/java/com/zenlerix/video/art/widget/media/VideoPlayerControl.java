/*
 * Adds trim, speed, rotation, music, sound and export operations to the standard
 * MediaController.MediaPlayerControl, so one control object can drive playback and also collect
 * the edit settings into an ExportConfig.
 */
package com.zenlerix.video.art.widget.media;

import android.widget.MediaController;

import com.zenlerix.video.art.e.ExportConfig;
import com.zenlerix.video.art.media.MusicTrack;

public interface VideoPlayerControl extends MediaController.MediaPlayerControl {
    boolean isTrimmed();

    void resetTrim();

    boolean hasExternalAudio();

    boolean hasAudio();

    ExportConfig buildVideoInfo();

    float getSpeed();

    int getTrimLeft();

    int getTrimRight();

    int getVideoRotation();

    void setMusic(MusicTrack musicTrack);

    void setSpeed(float speed);

    void setTrimLeft(int left);

    void setTrimRight(int right);

    void setVideoIndex(int videoIndex);

    void setVideoRotation(int rotation);

    void setVideoSoundEnable(boolean isEnable);
}

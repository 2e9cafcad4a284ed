/*
 * Extends MediaPlayer so a single source file can be played and measured inside a trim window.
 * trimLeft and trimRight hold source milliseconds, with -1 meaning unset, and seekTo,
 * getCurrentPosition and getDuration shift or shorten values by that window. When a MusicTrack is
 * set, start, pause, seekTo and release also drive the MusicPlayer so external music follows the
 * video. A list of MediaProbe clips can replace the single-file duration with cumulative offsets,
 * guarded by the object's monitor. setSourcePath comes first, because resetTrim, ensureTrimRange
 * and the audio probe read the loaded source; buildVideoInfo then collects the settings into an
 * ExportConfig.
 */
package com.zenlerix.video.art.widget.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;

import com.zenlerix.video.art.common.MainApplication;
import com.zenlerix.video.art.e.ExportConfig;
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.util.MusicPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 自定义MediaPlayer，可支持单个媒体文件的剪裁
 */

public class TrimmableMediaPlayer extends MediaPlayer {
    private MusicPlayer musicPlayer = MusicPlayer.getInstance();

    PlayerCallback callback;
    /**
     * Says whether the source has an audio track. It is decided by hasAudioTrack only while it is
     * still UNKNOWN, so later setSourcePath calls keep the first answer.
     */
    PlaybackState state = PlaybackState.UNKNOWN;

    enum PlaybackState {
        UNKNOWN, AVAILABLE, UNAVAILABLE
    }

    public interface PlayerCallback {

    }

    private String path;
    /**
     * Cumulative clip start times in milliseconds, one entry longer than clips: entry i is where
     * clip i begins on the joined timeline, and the last entry is the total length.
     */
    private int[] clipOffsets;
    private ArrayList<MediaProbe> clips;
    /**
     * Index into clipOffsets for the clip now playing; it must lie in 0..clips.size() whenever
     * clips are set, since getCurrentPosition reads clipOffsets at this index.
     */
    private int currentClip = 0;
    /**
     * Trim bounds in source milliseconds; -1 means no window chosen yet, which ensureTrimRange
     * replaces with the full length.
     */
    private int trimLeft = -1, trimRight = -1;   //左右剪裁
    private float speed = 1.0f;
    private MusicTrack music = null;
    private int videoIndex;
    private boolean videoSoundEnabled = true;

    private int findAudioTrack(MediaExtractor extractor) {
        for (int index = 0; index < extractor.getTrackCount(); ++index) {
            // 1.判断文件中轨道的类型
            if (isAudioFormat(extractor.getTrackFormat(index))) {
                // 2.如果文件中轨道的类型为音频，则将其选中
                extractor.selectTrack(index);

                return index; // 3.并返回相应轨道的索引
            }
        }

        return -1; // 4.选中失败，返回负数，表明没有选中一个音频轨道
    }

    private static boolean isAudioFormat(MediaFormat format) {
        return getMimeType(format).startsWith("audio/");
    }

    private static String getMimeType(MediaFormat format) {
        return format.getString(MediaFormat.KEY_MIME);
    }

    /**
     * Reads the rotation tag of the file at path; a missing tag, an unparsable value or a failure
     * to open the file all give 0.
     */
    private int getVideoRotation() {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        int result = 0;
        try {
            // 1.读取视频源文件设置数据
            metaRetriever.setDataSource(path);
            // 2.提取视频帧的方向信息
            String orientation = metaRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (orientation != null) {
                // 3.将获取到的方向信息由String型转为Int型
                result = Integer.parseInt(orientation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Loads each clip's duration and sums them; clips of 3000 and 2000 ms give [0, 3000, 5000], so
     * getDuration reports 5000 and clip 1 starts at 3000.
     */
    private void rebuildClipOffsets() {
        int clipCount = clips.size();
        clipOffsets = new int[clipCount + 1];
        clipOffsets[0] = 0; // [0]的偏移量恒为0
        for (int i = 0; i < clipCount; i++) {
            // 根据描述多个文件的媒体探测类MediaProbe对象的clips定义，
            // 将设置的所有文件时长汇集于int型数组clipOffsets
            MediaProbe clip = clips.get(i);
            clip.loadDuration();
            clipOffsets[i + 1] = clipOffsets[i] + clip.getDuration();
        }
    }

    /**
     * Rescales an existing window by the old/new speed ratio: going from 1.0 to 2.0 gives 0.5, so
     * a 4000–10000 window becomes 2000–5000. The compound assignment casts back to int and drops
     * fractions, so 1001 becomes 500.
     */
    public void setSpeed(float speed) {
        float ratio = this.speed / speed;
        this.speed = speed;
        // An unset trim (-1) stays unset, so ensureTrimRange can still fill in the full range.
        if (trimLeft < 0) return;

        trimLeft *= ratio;
        trimRight *= ratio;
    }

    public void setVideoIndex(int index) {
        this.videoIndex = index;
    }

    public void setMusic(MusicTrack music) {
        this.music = music;
        if (this.music != null) {
            musicPlayer.setSource(Uri.fromFile(new File(music.getPath()))); //指定外部音乐文件
        } else {
            musicPlayer.stop();
        }
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Loads the file through the application context, then probes it for audio only if the state
     * is still UNKNOWN.
     */
    public void setSourcePath(String path) throws IOException {
        this.path = path;
        setDataSource(MainApplication.getInstance(), Uri.fromFile(new File(path)));

        if (state == PlaybackState.UNKNOWN) {
            if (hasAudioTrack()) {
                state = PlaybackState.AVAILABLE;
            } else {
                state = PlaybackState.UNAVAILABLE;
            }
        }
    }

    /**
     * Swaps the clips, rebuilds the offsets and rewinds to clip 0 under the same monitor that
     * getCurrentPosition and getDuration take, so readers never see new clips paired with old
     * offsets.
     */
    public void setClips(ArrayList<MediaProbe> clips) {
        synchronized (this) {
            currentClip = 0;
            this.clips = clips;
            rebuildClipOffsets();
        }
    }

    public void setVideoSoundEnabled(boolean enabled) {
        float volume = enabled ? 1.0f : 0.0f;
        // setVolume(float leftVolume, float rightVolume)设置播放器左右声道的音量。
        // 音量值的范围是[0.0f, 1.0f]。0.0f为静音，1.0f为最大音量。
        setVolume(volume, volume);
        this.videoSoundEnabled = enabled;
    }

    /**
     * Differences of up to 100 ms count as untrimmed: on a 10000 ms source, trimLeft 50 with
     * trimRight 9950 gives false, while trimLeft 150 gives true.
     */
    public boolean isTrimmed() {
        int duration = super.getDuration();
        return trimLeft > 100 || (duration - trimRight) > 100;
    }

    public float getSpeed() {
        return this.speed;
    }

    /**
     * Negative values are ignored, so only release can bring back the -1 unset marker.
     */
    public void setTrimLeft(int value) {
        if (value >= 0) {
            trimLeft = value;
        }
    }

    public void resetTrim() {
        trimLeft = 0;
        trimRight = super.getDuration();
    }

    /**
     * Accepted only when strictly greater than trimLeft, so when both bounds move, set the left
     * one first.
     */
    public void setTrimRight(int value) {
        if (value > trimLeft) {
            trimRight = value;
        }
    }

    public void ensureTrimRange() {
        if (trimLeft < 0) {
            trimLeft = 0;
            trimRight = super.getDuration();
        }
    }

    public void setCurrentClip(int clip) {
        currentClip = clip;
    }

    public int getTrimLeft() {
        return trimLeft;
    }

    public int getTrimRight() {
        return trimRight;
    }

    public void pauseMusic() {
        if (musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
    }

    /**
     * Trim start and end are written only when isTrimmed is true. The duration comes from the
     * overridden getDuration, so it is the trimmed or joined-clip length. Video audio counts only
     * if a track exists and sound is enabled.
     */
    public ExportConfig buildVideoInfo() {
        ExportConfig config = new ExportConfig(0);
        config.setInputPath(this.path);
        config.setRotation(videoIndex);
        config.setTrimmed(isTrimmed());
        config.setSpeed(speed);
        config.setHasAudio(videoSoundEnabled && hasAudio());
        config.setAudioTrack(music);
        config.setDuration(getDuration());
        config.setWidth(getVideoWidth());
        config.setHeight(getVideoHeight());
        config.setSourceRotation(getVideoRotation());
        if (isTrimmed()) {
            config.setTrimStart(trimLeft);
            config.setTrimEnd(trimRight);
        }
        return config;
    }

    public boolean hasAudio() {
        return state == PlaybackState.AVAILABLE;
    }

    /**
     * True when external music is set, or when the video has audio but its own sound is muted.
     */
    public boolean hasExternalAudio() {
        return music != null || (state == PlaybackState.AVAILABLE && !videoSoundEnabled);
    }

    /**
     * Opens a fresh MediaExtractor on path; an IOException is logged and reported as no audio.
     */
    boolean hasAudioTrack() {
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(path);
            if (findAudioTrack(mediaExtractor) != -1) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void pause() {
        super.pause();
        if (music != null) {
            musicPlayer.pause();
        }
    }

    @Override
    public void release() {
        super.release();
        trimLeft = trimRight = -1;
        if (music != null) {
            musicPlayer.stop();
            musicPlayer.release();
        }
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(trimLeft + msec);
        if (music != null && musicPlayer.getDuration() >= msec) {
            musicPlayer.seekTo(msec);
        }
    }

    @Override
    public void start() {
        super.start();
        if (music != null) {
            musicPlayer.play();
        }
    }

    @Override
    public int getCurrentPosition() {
        int currentPosition = super.getCurrentPosition();
        if (currentPosition < 0) currentPosition = 0;
        synchronized (this) {
            if (clips != null) {
                currentPosition += clipOffsets[currentClip];
            }
        }
        return currentPosition - trimLeft;
    }

    @Override
    public int getDuration() {
        synchronized (this) {
            if (clips != null) {
                return clipOffsets[clips.size()];
            }
        }
        int duration = super.getDuration();
        return (trimRight <= duration ? trimRight : duration) - trimLeft;
    }
}

package com.zenlerix.video.art.widget.media;

/**
 * Implemented by controller views that can start and pause playback and be disabled.
 */
public interface ControllerVisibility {
    //开始播放
    void play();

    //暂停播放
    void pause();

    //设置是否可用
    void setEnabled(boolean enable);
}

package com.zenlerix.video.art.views;

import com.zenlerix.video.art.media.model.PlaybackEvent;
import com.zenlerix.video.art.widget.sticker.Sticker;

/**
 * Shows video for a PlaybackEvent, and adds or removes a given Sticker.
 */
public interface PlayerView {

    void showVideo(PlaybackEvent event);

    void addSticker(Sticker sticker);

    void removeSticker(Sticker sticker);
}

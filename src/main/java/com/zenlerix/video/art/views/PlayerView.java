package com.zenlerix.video.art.views;

import com.zenlerix.video.art.media.model.PlaybackEvent;
import com.zenlerix.video.art.widget.sticker.Sticker;

/**
 * Shows video for a PlaybackEvent, and shows or hides controls for a given Sticker.
 */
public interface PlayerView {

    void showVideo(PlaybackEvent event);

    void showControls(Sticker sticker);

    void hideControls(Sticker sticker);
}

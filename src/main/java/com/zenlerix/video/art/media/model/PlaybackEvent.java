package com.zenlerix.video.art.media.model;

/**
 * Posted on the bus while a value over the video changes: START shows the info label, TRACKING
 * sets its text, STOP hides it.
 */
public class PlaybackEvent {

    public enum PlaybackState {
        START, STOP, TRACKING
    }

    private PlaybackState state;
    private String text;

    public PlaybackEvent(PlaybackState state, String text) {
        this.state = state;
        this.text = text;
    }

    public PlaybackState getState() {
        return state;
    }

    /**
     * The text to show, e.g. "Brightness: 0.50"; null for START and STOP.
     */
    public String getText() {
        return text;
    }
}

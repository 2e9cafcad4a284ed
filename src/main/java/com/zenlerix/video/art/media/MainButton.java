package com.zenlerix.video.art.media;

/**
 * One home-screen button: a title string resource and an icon drawable resource.
 */
public class MainButton {

    private final int titleResId;
    private final int iconResId;

    public MainButton(int titleResId, int iconResId) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}

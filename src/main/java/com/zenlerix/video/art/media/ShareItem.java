package com.zenlerix.video.art.media;

/**
 * One share target. A null package name means the share is not limited to one app.
 */
public class ShareItem {

    private final int iconResId;
    private final int titleResId;
    private final String packageName;

    public ShareItem(int iconResId, int titleResId, String packageName) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.packageName = packageName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public String getPackageName() {
        return packageName;
    }
}

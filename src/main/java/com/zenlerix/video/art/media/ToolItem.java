package com.zenlerix.video.art.media;

import android.support.v4.app.Fragment;

/**
 * One editor tool: its id, icon and title, the fragment that edits it, and the controller
 * visibility while it is open (0 seek bar and times, 1 no times, 2 no controller).
 */
public class ToolItem {

    private int id;
    private int iconRes;
    private int titleRes;
    private Fragment fragment;
    private int visibility;

    public ToolItem(int iconRes, int titleRes, Fragment fragment) {
        this(-1, iconRes, titleRes, fragment, 0);
    }

    public ToolItem(int id, int iconRes, int titleRes, Fragment fragment) {
        this(id, iconRes, titleRes, fragment, 0);
    }

    public ToolItem(int id, int iconRes, int titleRes, Fragment fragment, int visibility) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.fragment = fragment;
        this.visibility = visibility;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    /**
     * The title as a string resource id.
     */
    public int getTitle() {
        return titleRes;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getVisibility() {
        return visibility;
    }
}

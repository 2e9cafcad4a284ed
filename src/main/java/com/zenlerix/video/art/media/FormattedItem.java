package com.zenlerix.video.art.media;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * One filter of the filter strip: its thumbnail, title, position in the strip and effect.
 */
public class FormattedItem {

    private int iconRes;
    private int titleRes;
    private int position;
    private ShaderSource effect;

    public FormattedItem(int iconRes, int titleRes, int position, ShaderSource effect) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.position = position;
        this.effect = effect;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public ShaderSource getEffect() {
        return effect;
    }
}

package com.zenlerix.video.art.util;

import android.content.res.Resources;

/**
 * Unit conversions by the screen density.
 */
public class DimensionUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

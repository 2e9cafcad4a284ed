/*
 * Converts dp values to whole pixels using the display density, which is read once from the
 * application's resources when the class is first used.
 */
package com.zenlerix.video.art.widget.custom;

import com.zenlerix.video.art.common.MainApplication;

public class DensityUtil {
    public static float density = 1.0f;

    static {
        // Runs on first use of the class, so MainApplication.getInstance() must already return a
        // live instance before any dpToPx call.
        density = MainApplication.getInstance().getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        // Rounds up so small sizes never collapse to zero. For example, at density 2.75, 70 dp
        // gives 192.5, which becomes 193 px, while 0 dp returns 0 directly.
        return dp == 0.0f ? 0 : (int)Math.ceil(density * dp);
    }
}

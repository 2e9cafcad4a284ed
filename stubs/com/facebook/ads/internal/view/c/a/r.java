// Stand-in for the ad SDK's touch event type that a stray com/facebook file names; plain.
package com.facebook.ads.internal.view.c.a;

import android.view.MotionEvent;
import android.view.View;

public class r {

    public r(View view, MotionEvent event) {
    }
}

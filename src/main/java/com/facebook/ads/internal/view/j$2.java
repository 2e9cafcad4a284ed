/*
 * Wraps each touch on a view with that view in an r object and hands it to the a method of what
 * j.b returns.
 */
package com.facebook.ads.internal.view;

import android.view.MotionEvent;
import android.view.View;

class j$2 implements View.OnTouchListener
{
    final j outer;
    
    j$2(final j outer) {
        this.outer = outer;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        j.b(this.outer).a(new com.facebook.ads.internal.view.c.a.r(view, motionEvent));
        // Returning true consumes the touch, so the view's own default touch handling does not run
        // for it.
        return true;
    }
}

package com.facebook.ads.internal.view;

import android.view.MotionEvent;
import android.view.View;

class j$2 implements View.OnTouchListener
{
    final j val$a;
    
    j$2(final j outer) {
        this.val$a = outer;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        j.b(this.val$a).a(new com.facebook.ads.internal.view.c.a.r(view, motionEvent));
        // Returning true consumes every touch, so the view's own onTouchEvent never receives it.
        return true;
    }
}

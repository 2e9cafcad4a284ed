// Stand-in for the fragment animation library: a slide of the whole view in one direction.
package com.d.a.a;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class a_2 {

    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    /**
     * A view entering moves from one side into place, one leaving moves out to the other side.
     * UP enters from below, DOWN from above, LEFT from the right and RIGHT from the left.
     */
    public static Animation a(int direction, boolean enter, long duration) {
        float dx = direction == LEFT ? -1f : direction == RIGHT ? 1f : 0f;
        float dy = direction == UP ? -1f : direction == DOWN ? 1f : 0f;
        float fromX = enter ? -dx : 0f;
        float fromY = enter ? -dy : 0f;
        float toX = enter ? 0f : dx;
        float toY = enter ? 0f : dy;
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}

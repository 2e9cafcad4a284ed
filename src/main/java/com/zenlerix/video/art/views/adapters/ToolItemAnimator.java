package com.zenlerix.video.art.views.adapters;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Animates the tool strip's rows like DefaultItemAnimator, but a row whose highlight changes is
 * redrawn in place instead of cross-faded.
 */
public class ToolItemAnimator extends DefaultItemAnimator {

    public ToolItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}

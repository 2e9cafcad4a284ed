/*
 * Forwards a click to the owning sticker's flip method with the clicked view; instances come only
 * from create, since the constructor is private.
 */
package com.zenlerix.video.art.widget.sticker;

import android.view.View;

final class FlipClickListener implements View.OnClickListener {

    private final Sticker owner;

    private FlipClickListener(Sticker sticker) {
        this.owner = sticker;
    }

    public static View.OnClickListener create(Sticker sticker) {
        return new FlipClickListener(sticker);
    }

    @Override
    public void onClick(View v) {
        this.owner.flip(v);
    }
}

/*
 * Forwards a click to the owning sticker's onEditClicked with the clicked view; the private
 * constructor leaves create as the only way to make one.
 */
package com.zenlerix.video.art.widget.sticker;

import android.view.View;

final class EditClickListener implements View.OnClickListener {
    private final Sticker owner;

    private EditClickListener(Sticker sticker) {
        this.owner = sticker;
    }

    public static View.OnClickListener create(Sticker sticker) {
        return new EditClickListener(sticker);
    }

    @Override
    public void onClick(View v) {
        this.owner.onEditClicked(v);
    }
}

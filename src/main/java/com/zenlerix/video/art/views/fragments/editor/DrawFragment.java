package com.zenlerix.video.art.views.fragments.editor;

import android.content.Context;

import com.zenlerix.video.art.controller.StickerManager;

/**
 * Switches to MODE_DRAW on attach. Resetting removes only the stickers handled by
 * removeDrawStickers.
 */
public class DrawFragment extends TextStickerFragment {
    public DrawFragment() {
        this.pendingIndex = 12;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        stickerManager.setMode(StickerManager.MODE_DRAW);
    }

    @Override
    public void resetEdit() {
        StickerManager.getInstance().removeDrawStickers();
    }
}

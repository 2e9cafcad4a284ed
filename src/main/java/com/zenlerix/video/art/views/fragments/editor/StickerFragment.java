/*
 * Construction fixes pendingIndex at 8. onAttach runs the parent's attach before switching
 * stickerManager to MODE_TEXT, and resetEdit reaches the StickerManager singleton directly rather
 * than through that field.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.content.Context;

import com.zenlerix.video.art.controller.StickerManager;

/**
 * Switches to MODE_TEXT on attach. Resetting removes only text stickers.
 */
public class StickerFragment extends TextStickerFragment {
    public StickerFragment() {
        this.pendingIndex = 8;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        stickerManager.setMode(StickerManager.MODE_TEXT);
    }

    @Override
    public void resetEdit() {
        StickerManager.getInstance().removeTextStickers();
    }
}

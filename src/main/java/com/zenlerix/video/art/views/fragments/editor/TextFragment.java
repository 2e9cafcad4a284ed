/*
 * Construction fixes pendingIndex at 9. onAttach runs the parent's attach before switching
 * stickerManager to MODE_SHAPE, and resetEdit reaches the StickerManager singleton directly rather
 * than through that field.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.content.Context;

import com.zenlerix.video.art.controller.StickerManager;

/**
 * Switches to MODE_SHAPE on attach. Resetting removes only shape stickers.
 */
public class TextFragment extends TextStickerFragment {
    public TextFragment() {
        this.pendingIndex = 9;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        stickerManager.setMode(StickerManager.MODE_SHAPE);
    }

    @Override
    public void resetEdit() {
        StickerManager.getInstance().removeShapeStickers();
    }
}

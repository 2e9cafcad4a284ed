package com.zenlerix.video.art.views.fragments.editor;

import android.content.Context;

import com.zenlerix.video.art.controller.StickerManager;

/**
 * Switches to MODE_DURATION on attach. Resetting removes only the stickers handled by
 * removeGifStickers.
 */
public class GifFragment extends TextStickerFragment {
    public GifFragment() {
        this.pendingIndex = 15;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        stickerManager.setMode(StickerManager.MODE_DURATION);
    }

    @Override
    public void resetEdit() {
        StickerManager.getInstance().removeGifStickers();
    }
}

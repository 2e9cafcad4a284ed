package com.zenlerix.video.art.views.fragments;

import com.zenlerix.video.art.widget.sticker.Sticker;
import com.zenlerix.video.art.widget.sticker.TextSticker;

/**
 * Reads items from the "sticker" folder. primaryCode and secondaryCode are both 3.
 */
public class StickerSelectFragment extends ItemSelectFragment {

    public StickerSelectFragment() {
        folderPath = "sticker";
        primaryCode = 3;
        secondaryCode = 3;
    }

    @Override
    public Sticker createStickerView() {
        // Unlike the GIF picker, this returns a TextSticker without an init call.
        return new TextSticker(getActivity());
    }
}

/*
 * Sets up ItemSelectFragment to read from the gif folder. It creates DurationSticker views, and
 * each one has init() called on it before it is returned as the Sticker for a picked item.
 */
package com.zenlerix.video.art.views.fragments;

import com.zenlerix.video.art.widget.sticker.DurationSticker;
import com.zenlerix.video.art.widget.sticker.Sticker;

/**
 * Reads items from the "gif" folder. primaryCode and secondaryCode are both 14.
 */
public class GifSelectFragment extends ItemSelectFragment {

    public GifSelectFragment(){
        folderPath = "gif";
        primaryCode = 14;
        secondaryCode = 14;
    }

    @Override
    public Sticker createStickerView() {
        DurationSticker gifSticker = new DurationSticker(getActivity());
        gifSticker.init();
        return gifSticker;
    }
}

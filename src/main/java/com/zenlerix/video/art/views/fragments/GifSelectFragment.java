package com.zenlerix.video.art.views.fragments;

import com.zenlerix.video.art.widget.sticker.DurationSticker;
import com.zenlerix.video.art.widget.sticker.Sticker;

/**
 * Reads items from the "gif" folder. pageSize and tabCount are both 14.
 */
public class GifSelectFragment extends ItemSelectFragment {

    public GifSelectFragment(){
        folderPath = "gif";
        pageSize = 14;
        tabCount = 14;
    }

    @Override
    public Sticker createStickerView() {
        // init runs before the sticker is returned.
        DurationSticker gifSticker = new DurationSticker(k());
        gifSticker.init();
        return gifSticker;
    }
}

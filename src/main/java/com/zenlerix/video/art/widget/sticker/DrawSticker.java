package com.zenlerix.video.art.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A finished drawing from the draw overlay, shown where it was drawn. It has no controls and
 * does not move.
 */
public class DrawSticker extends TextSticker {

    public DrawSticker(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        ((ImageView) getMainView()).setImageBitmap(bitmap);
    }

    /**
     * Sizes the sticker so that its image, inset by margin, covers the area the overlay had; the
     * negative margins let a MATCH_PARENT side reach margin past the parent too.
     */
    public void setImageParams(ViewGroup.LayoutParams params) {
        LayoutParams layoutParams = new LayoutParams(outset(params.width), outset(params.height), Gravity.CENTER);
        layoutParams.setMargins(-margin, -margin, -margin, -margin);
        setLayoutParams(layoutParams);
    }

    private int outset(int size) {
        return size < 0 ? size : size + 2 * margin;
    }

    public void prepare() {
        ((ImageView) getMainView()).setScaleType(ImageView.ScaleType.FIT_XY);
        locked = true;
        hideControls();
    }

    public void refresh() {
        requestLayout();
        getMainView().invalidate();
    }
}

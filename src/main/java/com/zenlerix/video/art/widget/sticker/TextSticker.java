package com.zenlerix.video.art.widget.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.Matrix;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image sticker: shows a picture from the assets (sticker/<tab>/<file>), and is the one sticker
 * that can be flipped.
 */
public class TextSticker extends Sticker {
    // No initialiser: Sticker's constructor builds the view through getMainView() first.
    private ImageView imageView;

    public TextSticker(Context context) {
        super(context);
    }

    @Override
    protected View getMainView() {
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return imageView;
    }

    @Override
    public void setAssetImage(String filePath) {
        try (InputStream in = getContext().getAssets().open(filePath)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTransform(float[] videoMatrix, float[] stickerMatrix) {
        // Mirrored like the preview when the flip button has turned the image over.
        if (getMainView().getRotationY() == -180) {
            Matrix.scaleM(stickerMatrix, 0, -1, 1, 1);
        }
    }
}

package com.zenlerix.video.art.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * GIF sticker from the assets (gif/<tab>/<file>). Its time range is as long as one loop of the
 * GIF; it animates while the video is paused, and during export shows the frame of the video time.
 */
public class DurationSticker extends Sticker {
    // No initialiser: Sticker's constructor builds the view through getMainView() first.
    private ImageView imageView;
    private ArrayList<Bitmap> frames;
    private int[] frameEnds;
    private int duration;
    private int frameIndex;

    private Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            frameIndex = (frameIndex + 1) % frames.size();
            imageView.setImageBitmap(frames.get(frameIndex));
            postDelayed(this, frameEnds[frameIndex] - (frameIndex == 0 ? 0 : frameEnds[frameIndex - 1]));
        }
    };

    public DurationSticker(Context context) {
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

    /**
     * A new GIF sticker is picked while the video is paused, so it starts animating at once.
     */
    public void init() {
        start();
    }

    /**
     * Decodes every frame of the GIF and the time at which each one ends.
     */
    @Override
    public void setAssetImage(String filePath) {
        GifDecoder decoder = new GifDecoder(new GifDecoder.BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }

            @Override
            public void release(Bitmap bitmap) {
                bitmap.recycle();
            }
        });
        try (InputStream in = getContext().getAssets().open(filePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            decoder.read(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        frames = new ArrayList<>();
        frameEnds = new int[decoder.getFrameCount()];
        duration = 0;
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            frames.add(decoder.getNextFrame().copy(Bitmap.Config.ARGB_8888, false));
            duration += decoder.getDelay(i);
            frameEnds[i] = duration;
        }
        decoder.clear();
        frameIndex = 0;
        imageView.setImageBitmap(frames.get(0));
    }

    /**
     * Length of one loop of the GIF in ms.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Once the sticker has a range, its end follows the length of the GIF now shown.
     */
    public void updateDuration() {
        if (isTimeValid()) {
            setTimeRange(getStartTime(), getStartTime() + duration);
        }
    }

    public void start() {
        removeCallbacks(nextFrame);
        post(nextFrame);
    }

    public void stop() {
        removeCallbacks(nextFrame);
    }

    private Bitmap frameAt(int time) {
        int t = time % duration;
        int i = 0;
        while (frameEnds[i] <= t) i++;
        return frames.get(i);
    }

    @Override
    public void onTimeUpdate(int time) {
        glSticker.setBitmap(frameAt(time));
    }

    @Override
    public void updateTransform(float[] videoMatrix, float[] stickerMatrix) {
        // A GIF is never flipped; its place and rotation are all in the GL sticker's matrix.
    }
}

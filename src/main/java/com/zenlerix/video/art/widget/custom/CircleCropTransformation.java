/*
 * Turns any bitmap Glide loads into a circular image. It takes the centred square of the source
 * and paints it as an anti-aliased circle onto a new ARGB_8888 bitmap. That bitmap comes from
 * Glide's pool when one of the right size is free. The requested output width and height are
 * ignored, so the result's side is always the source's shorter side.
 */
package com.zenlerix.video.art.widget.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {

    public CircleCropTransformation(Context context) {
        super(context);
    }

    /**
     * Glide builds cache keys from this id. Because it is the class name, every instance shares
     * one key.
     */
    @Override
    public String getId() {
        return getClass().getName();
    }

    /**
     * Delegates straight to cropCircle. outWidth and outHeight play no part in the result.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    /**
     * Returns null for a null source. Otherwise it returns a size-by-size bitmap where pixels
     * outside the inscribed circle are left unpainted.
     */
    private static Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Centres the square on the longer axis. For example, a 400x300 source gives size 300, x =
        // 50 and y = 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // The pool can hand back null when it has no matching bitmap, so a fresh one is allocated
        // in that case.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps the squared bitmap onto canvas coordinates starting at the origin. Since
        // both are size by size, the circle shows the square pixel for pixel, and CLAMP only
        // matters at the edges.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The centre and radius are both half the side, so the circle touches all four edges. For
        // example, size 300 gives a circle of radius 150 at (150, 150).
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }
}

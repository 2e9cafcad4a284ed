/*
 * Static lookups by resource id, each made through the application context, so callers need no
 * Context of their own; createCircleDrawable is the only method that builds something rather than
 * looking it up, returning a new oval filled with one color.
 */
package com.zenlerix.video.art.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;

import com.zenlerix.video.art.common.MainApplication;

/**
 * Resolves the app's resources through the application context.
 */
public class ResourceHelper {

    public static String getString(int resId) {
        return MainApplication.getInstance().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(MainApplication.getInstance(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(MainApplication.getInstance(), resId);
    }

    /**
     * quantity picks the plural form by the locale's rules, and args fill that form's
     * placeholders, so the count is usually passed in both.
     */
    public static String getQuantityString(int resId, int quantity, Object... args) {
        return MainApplication.getInstance().getResources().getQuantityString(resId, quantity, args);
    }

    public static ShapeDrawable createCircleDrawable(int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        return circle;
    }
}

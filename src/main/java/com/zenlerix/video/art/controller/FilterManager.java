/*
 * Builds the preview's fragment shader from the current effect and the adjustment prelude.
 * setEffect and refreshActive recompute a cached filterActive flag, and buildShaderSource stores
 * its last output for getSource. Both use the same lock, while reset and the getters take none.
 */
package com.zenlerix.video.art.controller;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;
import com.zenlerix.video.art.shader.adjust.AdjustShaderSource;
import com.zenlerix.video.art.filters.effects.NoFilterEffect;

/**
 * Holds the current effect and adjustment prelude and joins them into one fragment shader. The
 * constructor resets them, so effect and prelude are never null.
 */
public class FilterManager {
    private static FilterManager instance;
    private String source;
    private ShaderSource effect;
    private AdjustShaderSource prelude;
    /**
     * Cached result of computeActive. Changes made directly to the object returned by getPrelude
     * are not reflected here until refreshActive runs.
     */
    private boolean filterActive;
    private Object lock = new Object();

    private FilterManager() {
        reset();
    }

    public static synchronized FilterManager getInstance() {
        if (instance == null)
            instance = new FilterManager();

        return instance;
    }

    /**
     * Example: with NoFilterEffect and an unchanged prelude this is false. Switching to
     * BlendShader, or any prelude change that hasChanged reports, makes it true.
     */
    private boolean computeActive() {
        return !(effect instanceof NoFilterEffect)
                || prelude.hasChanged();
    }

    public String buildShaderSource(GLSurfaceView glSurfaceView) {
        StringBuilder build;
        synchronized (lock) {
            // Each source's getVertexShader text lands at global scope before main, so helper
            // functions and constants belong there. Inside main, the effect body is emitted ahead
            // of the prelude body.
            build = new StringBuilder()
                    .append("#extension GL_OES_EGL_image_external : require\n")
                    .append("uniform samplerExternalOES sTexture;\n")
                    .append("precision mediump float;\n")
                    .append("precision mediump int;\n")
                    .append("varying vec2 vTextureCoord;\n")
                    .append("vec4 color;\n")
                    .append(prelude.getVertexShader(glSurfaceView))
                    .append(effect.getVertexShader(glSurfaceView))
                    .append("void main(){\n")
                    .append(effect.getFragmentShader(glSurfaceView))
                    .append(prelude.getFragmentShader(glSurfaceView))
                    .append("}\n");
        }

        source = build.toString();
        return source;
    }

    public void setEffect(ShaderSource effect) {
        synchronized (lock) {
            this.effect = effect;
            filterActive = computeActive();
        }
    }

    public void reset() {
        prelude = new AdjustShaderSource();
        effect = new NoFilterEffect();
        // getSource returns null until the next buildShaderSource call.
        source = null;
        filterActive = false;
    }

    public void refreshActive() {
        synchronized (lock) {
            filterActive = computeActive();
        }
    }

    public boolean isFilterActive() {
        return filterActive;
    }

    public AdjustShaderSource getPrelude() {
        return prelude;
    }

    public String getSource() {
        return source;
    }
}

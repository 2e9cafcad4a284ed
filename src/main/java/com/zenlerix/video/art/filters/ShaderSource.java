package com.zenlerix.video.art.filters;

import android.opengl.GLSurfaceView;

/**
 * Subclasses supply GLSL source strings; each getter receives the preview's GLSurfaceView, or null.
 */
public abstract class ShaderSource {

    public abstract String getVertexShader(GLSurfaceView glSurfaceView);

    public abstract String getFragmentShader(GLSurfaceView glSurfaceView);

}

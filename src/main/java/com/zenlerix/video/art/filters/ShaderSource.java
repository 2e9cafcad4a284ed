package com.zenlerix.video.art.filters;

import android.opengl.GLSurfaceView;

/**
 * Subclasses supply GLSL source strings; each getter receives an illegalSurface argument.
 */
public abstract class ShaderSource {

    public abstract String getVertexShader(GLSurfaceView illegalSurface);

    public abstract String getFragmentShader(GLSurfaceView illegalSurface);

}

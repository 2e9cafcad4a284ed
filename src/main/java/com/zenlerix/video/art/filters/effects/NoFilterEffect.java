/*
 * Passes each texel through unchanged, alpha included, and needs no declarations.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Passes the video frame through unchanged.
 */
public class NoFilterEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		return "     gl_FragColor = texture2D(sTexture, vTextureCoord);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		return "";
	}

}

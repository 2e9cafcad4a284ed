/*
 * Warms the frame with gains above 1 for red and green and below 1 for blue, plus a small offset.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Warmer colour temperature: more red and yellow, less blue.
 */
public class WarmEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		// White becomes (1.15, 1.04, 0.85), which the clamp turns into (1, 1, 0.85); black becomes
		// (0.03, 0.01, 0).
		return "     vec4 warmSource = texture2D(sTexture, vTextureCoord);\n"
			+ "     vec3 warmColor = warmSource.rgb * vec3(1.12, 1.03, 0.85) + vec3(0.03, 0.01, 0.0);\n"
			+ "     gl_FragColor = vec4(clamp(warmColor, 0.0, 1.0), warmSource.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		return "";
	}

}

/*
 * Darkens towards the edges by up to 85% and leaves the area near the centre untouched.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Darkens the frame towards its edges and corners.
 */
public class VignetteEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		return "     vec4 vignetteSource = texture2D(sTexture, vTextureCoord);\n"
			+ "     float vignetteDistance = distance(vTextureCoord, vec2(0.5)) * 1.4142;\n"
			+ "     float vignetteShade = 1.0 - 0.85 * smoothstep(0.45, 1.0, vignetteDistance);\n"
			+ "     gl_FragColor = vec4(vignetteSource.rgb * vignetteShade, vignetteSource.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		return "";
	}

}

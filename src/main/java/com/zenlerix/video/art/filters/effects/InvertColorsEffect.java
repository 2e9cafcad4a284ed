/*
 * Produces a negative: each RGB channel becomes 1 minus itself and alpha is kept, e.g. (0.2, 0.5,
 * 0.9) becomes (0.8, 0.5, 0.1).
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Negative image: every colour channel is inverted.
 */
public class InvertColorsEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		return "     vec4 invertSource = texture2D(sTexture, vTextureCoord);\n"
			+ "     gl_FragColor = vec4(vec3(1.0) - invertSource.rgb, invertSource.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		// Returns no declarations, because the fragment lines use none.
		return "";
	}

}

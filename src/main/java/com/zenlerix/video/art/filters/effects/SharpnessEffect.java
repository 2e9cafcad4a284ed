/*
 * Sharpens by adding sharpAmount times the Laplacian to each pixel, using the four neighbour
 * coordinates declared in the declaration string.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Sharpens with a Laplacian over the four direct neighbours the vertex shader passes on.
 */
public class SharpnessEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		// Equal to center + sharpAmount * (4 * center - neighbours), so flat areas stay unchanged.
		// For example, centre 0.6 with neighbours 0.4 gives 0.6 * 4.2 - 1.6 * 0.8 = 1.24, which is
		// clamped to 1.
		return "     vec4 sharpCenter = texture2D(sTexture, vTextureCoord);\n"
			+ "     vec3 sharpNeighbours = texture2D(sTexture, leftTextureCoordinate).rgb\n"
			+ "             + texture2D(sTexture, rightTextureCoordinate).rgb\n"
			+ "             + texture2D(sTexture, topTextureCoordinate).rgb\n"
			+ "             + texture2D(sTexture, bottomTextureCoordinate).rgb;\n"
			+ "     vec3 sharpColor = sharpCenter.rgb * (1.0 + 4.0 * sharpAmount) - sharpNeighbours * sharpAmount;\n"
			+ "     gl_FragColor = vec4(clamp(sharpColor, 0.0, 1.0), sharpCenter.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		// These varying names must match the ones the fragment lines sample.
		return "varying vec2 leftTextureCoordinate;\n"
			+ "varying vec2 rightTextureCoordinate;\n"
			+ "varying vec2 topTextureCoordinate;\n"
			+ "varying vec2 bottomTextureCoordinate;\n"
			+ "\n"
			+ "const float sharpAmount = 0.8;\n";
	}

}

/*
 * Builds a faded, half-sepia grade with a brown vignette as two GLSL snippets; the fragment lines
 * read earlyLumaWeights from the declaration string, so the name must change in both together.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Earlybird look: half sepia, faded and warm, with a brown vignette.
 */
public class EarlybirdEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		// Worked for white at the centre: luma 1 gives sepia (1.1, 0.95, 0.75), the half mix
		// (1.05, 0.975, 0.875), and the fade (0.9925, 0.899, 0.774). The brown tint applies fully
		// from distance 0.75, and a corner (0.707) gets about 97% of it.
		return "     vec4 earlySource = texture2D(sTexture, vTextureCoord);\n"
			+ "     vec3 earlySepia = vec3(dot(earlySource.rgb, earlyLumaWeights)) * vec3(1.1, 0.95, 0.75);\n"
			+ "     vec3 earlyColor = mix(earlySource.rgb, earlySepia, 0.5);\n"
			+ "     earlyColor = earlyColor * 0.85 + vec3(0.1, 0.07, 0.03);\n"
			+ "     earlyColor = mix(earlyColor, earlyColor * vec3(0.75, 0.6, 0.45), smoothstep(0.3, 0.75, distance(vTextureCoord, vec2(0.5))));\n"
			+ "     gl_FragColor = vec4(clamp(earlyColor, 0.0, 1.0), earlySource.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		return "const vec3 earlyLumaWeights = vec3(0.299, 0.587, 0.114);\n";
	}

}

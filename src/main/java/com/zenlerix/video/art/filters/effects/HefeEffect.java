/*
 * Grades the frame with an S-curve, extra saturation, a warm multiply and edge darkening of up to
 * half.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Hefe look: punchy contrast and saturation, a warm cast and dark edges.
 */
public class HefeEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		// c*c*(3-2c) pushes tones apart, e.g. 0.25 to 0.156 and 0.75 to 0.844. Mixing 1.3 past
		// grey extrapolates away from it, so the final clamp is needed. Corners (distance 0.707)
		// darken to about 0.56.
		return "     vec4 hefeSource = texture2D(sTexture, vTextureCoord);\n"
			+ "     vec3 hefeColor = hefeSource.rgb * hefeSource.rgb * (3.0 - 2.0 * hefeSource.rgb);\n"
			+ "     hefeColor = mix(vec3(dot(hefeColor, hefeLumaWeights)), hefeColor, 1.3);\n"
			+ "     hefeColor *= vec3(1.06, 1.0, 0.9);\n"
			+ "     hefeColor *= 1.0 - 0.5 * smoothstep(0.35, 0.8, distance(vTextureCoord, vec2(0.5)));\n"
			+ "     gl_FragColor = vec4(clamp(hefeColor, 0.0, 1.0), hefeSource.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		return "const vec3 hefeLumaWeights = vec3(0.2125, 0.7154, 0.0721);\n";
	}

}

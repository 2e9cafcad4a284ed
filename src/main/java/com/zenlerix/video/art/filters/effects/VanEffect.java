/*
 * Fades the frame like an old print: lifted blacks, lowered whites, a warm multiply and 15% less
 * saturation.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Faded vintage print: lifted blacks, softened whites, a warm cast and slightly muted colour.
 */
public class VanEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		// Black becomes about (0.086, 0.06, 0.036) and white (1.015, 0.92, 0.81); the clamp brings
		// white's red back to 1.
		return "     vec4 vanSource = texture2D(sTexture, vTextureCoord);\n"
			+ "     vec3 vanColor = vanSource.rgb * 0.86 + vec3(0.08, 0.06, 0.04);\n"
			+ "     vanColor *= vec3(1.08, 1.0, 0.9);\n"
			+ "     vanColor = mix(vec3(dot(vanColor, vanLumaWeights)), vanColor, 0.85);\n"
			+ "     gl_FragColor = vec4(clamp(vanColor, 0.0, 1.0), vanSource.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		return "const vec3 vanLumaWeights = vec3(0.2125, 0.7154, 0.0721);\n";
	}

}

/*
 * Turns each pixel to luma, stretches contrast by 1.2 around 0.5, darkens toward the edges and
 * adds noise; the weights and docNoise come from the getVertexShader string. As the noise depends
 * only on the texture coordinate, it repeats on every frame.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Documentary look: contrasty black and white with a vignette and a fixed film grain.
 */
public class DocumentaryEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		// Example: a luma of 0.3 becomes 0.26 after the contrast step.
		return "     vec4 docSource = texture2D(sTexture, vTextureCoord);\n"
			+ "     float docLuma = dot(docSource.rgb, docLumaWeights);\n"
			+ "     docLuma = (docLuma - 0.5) * 1.2 + 0.5;\n"
			+ "     docLuma *= 1.0 - 0.6 * smoothstep(0.35, 0.75, distance(vTextureCoord, vec2(0.5)));\n"
			+ "     docLuma += (docNoise(vTextureCoord) - 0.5) * 0.08;\n"
			+ "     gl_FragColor = vec4(vec3(clamp(docLuma, 0.0, 1.0)), docSource.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		return "const vec3 docLumaWeights = vec3(0.299, 0.587, 0.114);\n"
			+ "\n"
			+ "highp float docNoise(highp vec2 co)\n"
			+ "{\n"
			+ "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
			+ "}\n";
	}

}

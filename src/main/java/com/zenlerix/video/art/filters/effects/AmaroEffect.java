/*
 * Builds the Amaro look from two GLSL pieces: the getVertexShader string declares the luma weights
 * the fragment body reads, so the two change together. The body lifts colour like a screen blend,
 * tints darker pixels cool, adds a centre glow and raises saturation by 10%.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Amaro look: brighter and airy, cool lifted shadows and a soft glow in the middle.
 */
public class AmaroEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		// Example: a channel at 0.5 becomes 1 - 0.5 × 0.825 = 0.5875; the glow adds 0.06 at the
		// centre.
		return "     vec4 amaroSource = texture2D(sTexture, vTextureCoord);\n"
			+ "     vec3 amaroColor = 1.0 - (1.0 - amaroSource.rgb) * (1.0 - amaroSource.rgb * 0.35);\n"
			+ "     float amaroLuma = dot(amaroColor, amaroLumaWeights);\n"
			+ "     amaroColor = mix(amaroColor, amaroColor * vec3(0.95, 1.0, 1.1) + vec3(0.0, 0.02, 0.05), 1.0 - amaroLuma);\n"
			+ "     amaroColor += 0.06 * (1.0 - smoothstep(0.0, 0.7, distance(vTextureCoord, vec2(0.5))));\n"
			+ "     amaroColor = mix(vec3(amaroLuma), amaroColor, 1.1);\n"
			+ "     gl_FragColor = vec4(clamp(amaroColor, 0.0, 1.0), amaroSource.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		return "const vec3 amaroLumaWeights = vec3(0.2125, 0.7154, 0.0721);\n";
	}

}

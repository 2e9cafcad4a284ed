/*
 * Softens contrast, adds a warm pink glow that fades out by distance 0.6 from the centre, and
 * darkens the edges by up to 30%.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Mayfair look: a warm pink glow in the middle, slightly softer contrast, gently darker edges.
 */
public class MayfairEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		// Contrast shrinks around 0.5, so black becomes 0.04 and white 0.96. The distance is
		// computed once and drives both the glow and the vignette.
		return "     vec4 mayfairSource = texture2D(sTexture, vTextureCoord);\n"
			+ "     float mayfairDistance = distance(vTextureCoord, vec2(0.5));\n"
			+ "     vec3 mayfairColor = (mayfairSource.rgb - 0.5) * 0.92 + 0.5;\n"
			+ "     mayfairColor = mix(mayfairColor, mayfairColor * vec3(1.1, 1.0, 1.02) + vec3(0.06, 0.03, 0.04), 1.0 - smoothstep(0.0, 0.6, mayfairDistance));\n"
			+ "     mayfairColor *= 1.0 - 0.3 * smoothstep(0.45, 0.8, mayfairDistance);\n"
			+ "     gl_FragColor = vec4(clamp(mayfairColor, 0.0, 1.0), mayfairSource.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		return "";
	}

}

/*
 * Builds cross-processing from a crossCurve helper, declared in the getVertexShader string, and a
 * fragment body that calls it and then tints each channel by its own value, so bright channels
 * take more of the yellow-green tint.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Film cross-processing: S-curves on red and green, flattened and lifted blue, yellow-green highlights.
 */
public class CrossProcessEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		return "     vec4 crossSource = texture2D(sTexture, vTextureCoord);\n"
			+ "     vec3 crossColor = crossCurve(crossSource.rgb);\n"
			+ "     crossColor = mix(crossColor, crossColor * vec3(1.05, 1.08, 0.9), crossColor);\n"
			+ "     gl_FragColor = vec4(clamp(crossColor, 0.0, 1.0), crossSource.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		// Blue maps 0 to 0.15 and 1 to 0.85.
		return "vec3 crossCurve(vec3 c)\n"
			+ "{\n"
			+ "    vec3 s = c * c * (3.0 - 2.0 * c);\n"
			+ "    return vec3(mix(c.r, s.r, 0.9), mix(c.g, s.g, 0.6), c.b * 0.7 + 0.15);\n"
			+ "}\n";
	}

}

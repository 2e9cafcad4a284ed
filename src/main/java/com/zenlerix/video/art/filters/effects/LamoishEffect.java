/*
 * Gives a lomo grade. The fragment lines call lomoContrast and read lomoLumaWeights, both defined
 * in the declaration string, then boost saturation, lift blue and darken the edges strongly.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Lomo-style: strong contrast and saturation, a slightly lifted blue and dark corners.
 */
public class LamoishEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		// After the clamp, blue maps 0 to 0.05 and 1 to 0.9, so no later clamp is needed. The
		// vignette removes up to 80%, leaving corners (distance 0.707) at about 27%.
		return "     vec4 lomoSource = texture2D(sTexture, vTextureCoord);\n"
			+ "     vec3 lomoColor = lomoContrast(lomoSource.rgb);\n"
			+ "     float lomoLuma = dot(lomoColor, lomoLumaWeights);\n"
			+ "     lomoColor = clamp(mix(vec3(lomoLuma), lomoColor, 1.4), 0.0, 1.0);\n"
			+ "     lomoColor.b = lomoColor.b * 0.85 + 0.05;\n"
			+ "     lomoColor *= 1.0 - 0.8 * smoothstep(0.3, 0.8, distance(vTextureCoord, vec2(0.5)));\n"
			+ "     gl_FragColor = vec4(lomoColor, lomoSource.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		return "const vec3 lomoLumaWeights = vec3(0.2125, 0.7154, 0.0721);\n"
			+ "\n"
			+ "vec3 lomoContrast(vec3 c)\n"
			+ "{\n"
			+ "    return c * c * (3.0 - 2.0 * c);\n"
			+ "}\n";
	}

}

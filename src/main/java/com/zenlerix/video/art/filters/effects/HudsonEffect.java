/*
 * Cools and brightens the frame with a blue-leaning gain and offset, a gamma lift, 10% less
 * saturation and a vignette of up to a quarter.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Hudson look: cool and bright, with a blue cast, lifted mid-tones and a light vignette.
 */
public class HudsonEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		// The first clamp caps channels at 1 before pow. pow(x, 0.85) lifts mid-tones, e.g. 0.5 to
		// about 0.555, while 0 and 1 stay put. Corners keep about 78% of their brightness.
		return "     vec4 hudsonSource = texture2D(sTexture, vTextureCoord);\n"
			+ "     vec3 hudsonColor = clamp(hudsonSource.rgb * vec3(0.9, 1.0, 1.15) + vec3(0.0, 0.02, 0.06), 0.0, 1.0);\n"
			+ "     hudsonColor = pow(hudsonColor, vec3(0.85));\n"
			+ "     hudsonColor = mix(vec3(dot(hudsonColor, hudsonLumaWeights)), hudsonColor, 0.9);\n"
			+ "     hudsonColor *= 1.0 - 0.25 * smoothstep(0.4, 0.8, distance(vTextureCoord, vec2(0.5)));\n"
			+ "     gl_FragColor = vec4(clamp(hudsonColor, 0.0, 1.0), hudsonSource.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		return "const vec3 hudsonLumaWeights = vec3(0.2125, 0.7154, 0.0721);\n";
	}

}

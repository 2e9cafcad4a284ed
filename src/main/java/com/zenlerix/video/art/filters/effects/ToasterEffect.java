/*
 * Warms and burns the frame with a magenta lift of the blacks, a warm multiply, an orange glow
 * fading out by distance 0.5, and edge darkening of up to 60%.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Toaster look: burnt orange centre, magenta-lifted blacks and dark, warm edges.
 */
public class ToasterEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		// Black becomes about (0.115, 0.019, 0.064) after the lift and multiply. White's red
		// exceeds 1, hence the final clamp.
		return "     vec4 toasterSource = texture2D(sTexture, vTextureCoord);\n"
			+ "     float toasterDistance = distance(vTextureCoord, vec2(0.5));\n"
			+ "     vec3 toasterColor = toasterSource.rgb * 0.9 + vec3(0.1, 0.02, 0.08);\n"
			+ "     toasterColor *= vec3(1.15, 0.95, 0.8);\n"
			+ "     toasterColor += vec3(0.12, 0.06, 0.0) * (1.0 - smoothstep(0.0, 0.5, toasterDistance));\n"
			+ "     toasterColor *= 1.0 - 0.6 * smoothstep(0.35, 0.8, toasterDistance);\n"
			+ "     gl_FragColor = vec4(clamp(toasterColor, 0.0, 1.0), toasterSource.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		return "";
	}

}

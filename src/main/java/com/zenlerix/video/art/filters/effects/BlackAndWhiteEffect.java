package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Grayscale with the black and white points pulled in a little, for a crisper monochrome.
 */
public class BlackAndWhiteEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		return "     vec4 bwSource = texture2D(sTexture, vTextureCoord);\n"
			+ "     float bwLuma = dot(bwSource.rgb, bwLumaWeights);\n"
			+ "     bwLuma = clamp((bwLuma - 0.06) / 0.88, 0.0, 1.0);\n"
			+ "     gl_FragColor = vec4(vec3(bwLuma), bwSource.a);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		return "const vec3 bwLumaWeights = vec3(0.299, 0.587, 0.114);\n";
	}

}

/*
 * Grayscale effect that converts each texel to its luminance, then boosts brightness 2.5 times and
 * contrast 1.1 times around mid-gray.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

public class BrightnessShader extends ShaderSource {
	
	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
	
		return "     const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
				+"\n"
				+"     vec3 irgb = texture2D(sTexture, vTextureCoord).rgb;\n"
				+"\n"
				+"     float luminance = dot(irgb, W);\n"
				+"	 vec3 gray = vec3(luminance, luminance, luminance);\n"
				+"	 vec3 result1 = BrightnessContrastSaturation(gray, 2.5, 1.1, 1.0);\n"
				+"	 \n"
				+"     gl_FragColor = vec4(result1, 1.); \n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
	
		// Unlike BlendShader's version, the saturation step mixes from the input color itself, not
		// from its luminance.
		return  "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
		+"\n"
		+"vec3 BrightnessContrastSaturation(vec3 color, float brt, float con, float sat)\n"
		+"{\n"
		+"	vec3 black = vec3(0., 0., 0.);\n"
		+"	vec3 middle = vec3(0.5, 0.5, 0.5);\n"
		+"	\n"
		+"	vec3 brtColor = mix(black, color, brt);\n"
		+"	vec3 conColor = mix(middle, brtColor, con);\n"
		+"	vec3 satColor = mix(color, conColor, sat);\n"
		+"	return satColor;\n"
		+"}\n";
	}

}

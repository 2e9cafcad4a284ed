/*
 * Fragment effect that brightens, adds contrast to and saturates each texel, then mixes in a
 * multiply-blended copy of the result with weight 0.7.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

// blending the original color with the filtered color
public class BlendShader extends ShaderSource {
	

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		
		return "     vec2 st = vTextureCoord.st;\n"
			+"     vec3 irgb = texture2D(sTexture, st).rgb;\n"
			+"     vec3 filterColor = texture2D(sTexture, st).rgb;\n"
			+"     \n"
			+"     //adjust the brightness/contrast/saturation\n"
			+"     float T_bright = 1.2;\n"
			+"     float T_contrast = 1.2;\n"
			+"     float T_saturation = 1.3;\n"
			+"     vec3 bcs_result = BrightnessContrastSaturation(irgb, T_bright, T_contrast, T_saturation);\n"
			+"     \n"
			+"     \n"
			+"     //add filter (overlay blending)\n"
			+"     vec3 after_filter = mix(bcs_result, multiplyBlender(bcs_result, filterColor), 0.7);\n" 
			+"     	\n"
			+"     gl_FragColor = vec4(after_filter, 1.);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		
		// FilterManager emits this before main, so W and the helpers are globals. W's weights sum
		// to 1, so a gray x has luminance x. BrightnessContrastSaturation scales from black, then
		// from 0.5, then from the input's luminance.
		return "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
		+"\n"
		+"vec3 BrightnessContrastSaturation(vec3 color, float brt, float con, float sat)\n"
		+"{\n"
		+"	vec3 black = vec3(0., 0., 0.);\n"
		+"	vec3 middle = vec3(0.5, 0.5, 0.5);\n"
		+"	float luminance = dot(color, W);\n"
		+"	vec3 gray = vec3(luminance, luminance, luminance);\n"
		+"	\n"
		+"	vec3 brtColor = mix(black, color, brt);\n"
		+"	vec3 conColor = mix(middle, brtColor, con);\n"
		+"	vec3 satColor = mix(gray, conColor, sat);\n"
		+"	return satColor;\n"
		+"}\n"
		+"\n"
		+"vec3 multiplyBlender(vec3 Color, vec3 filterColor){\n"
		+"	vec3 filter_result;\n"
		+"	float luminance = dot(filterColor, W);\n"
		+"	\n"
		+"	if(luminance < 0.5)\n"
		+"		filter_result = 2. * filterColor * Color;\n"
		+"	else\n"
		+"		filter_result = Color;\n"
		+"			\n"
		+"	return filter_result;\n"
		+"}\n"
		+"\n"
		+"vec3 ovelayBlender(vec3 Color, vec3 filterColor){\n"
		+"	vec3 filter_result;\n"
		+"\n"
		+"	float luminance = dot(filterColor, W);\n"
		+"	\n"
		+"	if(luminance < 0.5)\n"
		+"		filter_result = 2. * filterColor * Color;\n"
		+"	else\n"
		+"		filter_result = 1. - (1. - (2. *(filterColor - 0.5)))*(1. - Color);\n"
		+"		\n"
		+"	return filter_result;\n"
		+"}\n";
	}

}

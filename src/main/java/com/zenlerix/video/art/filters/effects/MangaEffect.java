/*
 * Renders the frame as a black-and-white manga panel. The declaration string supplies eight
 * neighbour coordinates, a luma helper and a Sobel edge function. The fragment lines combine a
 * three-level tone, a dot screen and ink lines.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Manga page: black ink outlines from a Sobel edge, flat tones with a halftone dot screen in between.
 */
public class MangaEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		// The dot screen repeats every 6 output pixels because it uses gl_FragCoord, not texture
		// coordinates. Tone above 0.7 is white and below 0.2 black. In between, each cell holds a
		// black dot of radius (1 - tone) * 4.2, e.g. 2.1 pixels at tone 0.5. Edge strength up to
		// 0.25 adds no ink, and 0.5 or more paints black. Alpha is always 1.
		return "     float mangaTone = mangaLuma(vTextureCoord);\n"
			+ "     vec2 mangaCell = mod(gl_FragCoord.xy, 6.0) - vec2(3.0);\n"
			+ "     float mangaDot = step(length(mangaCell), (1.0 - mangaTone) * 4.2);\n"
			+ "     float mangaShade = mangaTone > 0.7 ? 1.0 : (mangaTone < 0.2 ? 0.0 : 1.0 - mangaDot);\n"
			+ "     float mangaInk = 1.0 - smoothstep(0.25, 0.5, mangaEdge());\n"
			+ "     gl_FragColor = vec4(vec3(mangaShade * mangaInk), 1.0);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		// Sobel over the 3x3 neighbourhood. Flat areas give 0, and a hard black-to-white vertical
		// step gives a gradient of 4, far past the ink threshold.
		return "varying vec2 leftTextureCoordinate;\n"
			+ "varying vec2 rightTextureCoordinate;\n"
			+ "varying vec2 topTextureCoordinate;\n"
			+ "varying vec2 topLeftTextureCoordinate;\n"
			+ "varying vec2 topRightTextureCoordinate;\n"
			+ "varying vec2 bottomTextureCoordinate;\n"
			+ "varying vec2 bottomLeftTextureCoordinate;\n"
			+ "varying vec2 bottomRightTextureCoordinate;\n"
			+ "\n"
			+ "const vec3 mangaLumaWeights = vec3(0.299, 0.587, 0.114);\n"
			+ "\n"
			+ "float mangaLuma(vec2 coord)\n"
			+ "{\n"
			+ "    return dot(texture2D(sTexture, coord).rgb, mangaLumaWeights);\n"
			+ "}\n"
			+ "\n"
			+ "float mangaEdge()\n"
			+ "{\n"
			+ "    float tl = mangaLuma(topLeftTextureCoordinate);\n"
			+ "    float t = mangaLuma(topTextureCoordinate);\n"
			+ "    float tr = mangaLuma(topRightTextureCoordinate);\n"
			+ "    float l = mangaLuma(leftTextureCoordinate);\n"
			+ "    float r = mangaLuma(rightTextureCoordinate);\n"
			+ "    float bl = mangaLuma(bottomLeftTextureCoordinate);\n"
			+ "    float b = mangaLuma(bottomTextureCoordinate);\n"
			+ "    float br = mangaLuma(bottomRightTextureCoordinate);\n"
			+ "    float gx = -tl - 2.0 * l - bl + tr + 2.0 * r + br;\n"
			+ "    float gy = -tl - 2.0 * t - tr + bl + 2.0 * b + br;\n"
			+ "    return length(vec2(gx, gy));\n"
			+ "}\n";
	}

}

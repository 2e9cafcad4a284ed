/*
 * Draws the frame as a pencil sketch: a Sobel edge from the declaration string darkens the lines,
 * and a quarter of the luma shades the paper.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Pencil sketch: dark strokes along Sobel edges on light paper with a hint of shading.
 */
public class SketchEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		// Edges of 0.667 or more are fully black. Shading runs from 0.75 for black to 1 for white,
		// and the last step maps the output into 0.02..0.98, so flat white gives 0.98 and flat
		// black 0.74. Alpha is always 1.
		return "     float sketchLine = 1.0 - clamp(sketchEdge() * 1.5, 0.0, 1.0);\n"
			+ "     float sketchShading = mix(1.0, sketchLuma(vTextureCoord), 0.25);\n"
			+ "     gl_FragColor = vec4(vec3(sketchLine * sketchShading * 0.96 + 0.02), 1.0);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		// The eight varyings supply the 3x3 neighbourhood. gx and gy are the horizontal and
		// vertical Sobel kernels, and their length is the edge strength: 0 in flat areas and 4 for
		// a hard vertical black-to-white step.
		return "varying vec2 leftTextureCoordinate;\n"
			+ "varying vec2 rightTextureCoordinate;\n"
			+ "varying vec2 topTextureCoordinate;\n"
			+ "varying vec2 topLeftTextureCoordinate;\n"
			+ "varying vec2 topRightTextureCoordinate;\n"
			+ "varying vec2 bottomTextureCoordinate;\n"
			+ "varying vec2 bottomLeftTextureCoordinate;\n"
			+ "varying vec2 bottomRightTextureCoordinate;\n"
			+ "\n"
			+ "const vec3 sketchLumaWeights = vec3(0.299, 0.587, 0.114);\n"
			+ "\n"
			+ "float sketchLuma(vec2 coord)\n"
			+ "{\n"
			+ "    return dot(texture2D(sTexture, coord).rgb, sketchLumaWeights);\n"
			+ "}\n"
			+ "\n"
			+ "float sketchEdge()\n"
			+ "{\n"
			+ "    float tl = sketchLuma(topLeftTextureCoordinate);\n"
			+ "    float t = sketchLuma(topTextureCoordinate);\n"
			+ "    float tr = sketchLuma(topRightTextureCoordinate);\n"
			+ "    float l = sketchLuma(leftTextureCoordinate);\n"
			+ "    float r = sketchLuma(rightTextureCoordinate);\n"
			+ "    float bl = sketchLuma(bottomLeftTextureCoordinate);\n"
			+ "    float b = sketchLuma(bottomTextureCoordinate);\n"
			+ "    float br = sketchLuma(bottomRightTextureCoordinate);\n"
			+ "    float gx = -tl - 2.0 * l - bl + tr + 2.0 * r + br;\n"
			+ "    float gy = -tl - 2.0 * t - tr + bl + 2.0 * b + br;\n"
			+ "    return length(vec2(gx, gy));\n"
			+ "}\n";
	}

}

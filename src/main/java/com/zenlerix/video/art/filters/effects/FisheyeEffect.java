/*
 * Barrel-distorts the frame: each pixel samples nearer the centre, by a factor that grows from
 * fisheyeCenterScale at the middle to 1 at the corners.
 */
package com.zenlerix.video.art.filters.effects;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

/**
 * Fisheye lens: barrel distortion that magnifies the middle while the corners stay in place.
 */
public class FisheyeEffect extends ShaderSource {

	@Override
	public String getFragmentShader(GLSurfaceView glSurfaceView) {
		// Dividing by 0.7071 gives the corners radius 1, so they map to themselves. For example,
		// offset (0.25, 0) gives radius 0.354, factor 0.606 and sample x 0.652.
		return "     vec2 fisheyeOffset = vTextureCoord - vec2(0.5);\n"
			+ "     float fisheyeRadius = length(fisheyeOffset) / 0.7071;\n"
			+ "     vec2 fisheyeCoord = vec2(0.5) + fisheyeOffset * mix(fisheyeCenterScale, 1.0, fisheyeRadius * fisheyeRadius);\n"
			+ "     gl_FragColor = texture2D(sTexture, fisheyeCoord);\n";
	}

	@Override
	public String getVertexShader(GLSurfaceView glSurfaceView) {
		return "const float fisheyeCenterScale = 0.55;\n";
	}

}

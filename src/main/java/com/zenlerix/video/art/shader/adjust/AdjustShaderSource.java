/*
 * Builds a GLSL colour-adjustment pass from six parameters: brightness, contrast, saturation, haze
 * distance, shadows and hue. The vertex string holds only declarations and constants.
 * getFragmentShader prepends assignments of the current values to a fixed body, so each call bakes
 * the latest values into new source text. The slider methods act on one parameter chosen by
 * setParamIndex and map 0 to 100 percent onto its min to max range. setValue, reset and the shader
 * build synchronise on this.
 */
package com.zenlerix.video.art.shader.adjust;

import android.opengl.GLSurfaceView;

import com.zenlerix.video.art.filters.ShaderSource;

public class AdjustShaderSource extends ShaderSource {

    /**
     * Declares the globals that getFragmentShader assigns, plus the RGB-to-YIQ and YIQ-to-RGB
     * vectors and the luminance weights that the fragment body reads.
     */
    private final String vertexShader = " uniform lowp float uTextureAlpha;\n" + " float brightness;\n"
            + " float contrast;\n"
            + " float saturation;\n"
            + " float hazeDistance;\n"
            + " float hueAdjust;\n"
            + " float shadows;\n"
            + " const highp vec4 kRGBToYPrime = vec4 (0.299, 0.587, 0.114, 0.0);\n"
            + " const highp vec4 kRGBToI = vec4 (0.595716, -0.274453, -0.321263, 0.0);\n"
            + "  const highp vec4 kRGBToQ = vec4 (0.211456, -0.522591, 0.31135, 0.0);\n"
            + " const highp vec4 kYIQToR = vec4 (1.0, 0.9563, 0.6210, 0.0);\n"
            + " const highp vec4 kYIQToG = vec4 (1.0, -0.2721, -0.6474, 0.0);\n"
            + "  const highp vec4 kYIQToB = vec4 (1.0, -1.1070, 1.7046, 0.0);\n"
            + " \n"
            + " const mediump vec3 saturationLuminanceWeight = vec3(0.2125, 0.7154, 0.0721);\n"
            + " const mediump vec3 shadowsLuminanceWeight = vec3(0.3, 0.3, 0.3);\n"
            + "";
    /**
     * Takes gl_FragColor as input and applies, in order, brightness, contrast around 0.5,
     * saturation against luminance, haze, shadows and hue rotation in YIQ space. For example,
     * contrast 2 maps a channel of 0.7 to (0.7-0.5)*2+0.5 = 0.9.
     */
    private final String fragmentShader = ""
            + " highp vec4 textureColor = gl_FragColor; textureColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n"
            + " textureColor = vec4(((textureColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), textureColor.w);\n"
            + " float saturationLuminance = dot(textureColor.rgb, saturationLuminanceWeight);\n"
            + " vec3 greyScaleColor = vec3(saturationLuminance);\n"
            + " textureColor = vec4(mix(greyScaleColor, textureColor.rgb, saturation), textureColor.w);\n"
            + " float distanceInverse = -1.0 * hazeDistance;\n"
            + " float slope = 0.0;\n"
            + " color = vec4(1.0);\n"
            + " float d = vTextureCoord.y * slope  +  distanceInverse; \n"
            + " textureColor = (textureColor - d * color) / (1.0 - d);\n"
            + "  lowp float highlights = 1.0; \n"
            + "    mediump float shadowLuminance = dot(textureColor.rgb, shadowsLuminanceWeight);\n"
            + "    mediump float shadow = clamp((pow(shadowLuminance, 1.0/(shadows+1.0)) + (-0.76)*pow(shadowLuminance, 2.0/(shadows+1.0))) - shadowLuminance, 0.0, 1.0);\n"
            + "    mediump float highlight = clamp((1.0 - (pow(1.0-shadowLuminance, 1.0/(2.0-highlights)) + (-0.8)*pow(1.0-shadowLuminance, 2.0/(2.0-highlights)))) - shadowLuminance, -1.0, 0.0);\n"
            + "    lowp vec3 result = vec3(0.0, 0.0, 0.0) + ((shadowLuminance + shadow + highlight) - 0.0) * ((textureColor.rgb - vec3(0.0, 0.0, 0.0))/(shadowLuminance - 0.0));\n"
            + "    textureColor = vec4(result.rgb, textureColor.a);\n"
            + " highp float YPrime = dot(textureColor, kRGBToYPrime);\n"
            + " highp float I = dot (textureColor, kRGBToI);\n"
            + " highp float Q = dot (textureColor, kRGBToQ);\n"
            + " highp float hue = atan (Q, I);\n"
            + " highp float chroma = sqrt (I * I + Q * Q);\n"
            + " hue += (-hueAdjust); //why negative rotation?\n"
            + " Q = chroma * sin (hue);\n"
            + "     I = chroma * cos (hue);\n"
            + " highp vec4 yIQ = vec4 (YPrime, I, Q, 0.0);\n"
            + " textureColor.r = dot (yIQ, kYIQToR);\n"
            + " textureColor.g = dot (yIQ, kYIQToG);\n"
            + " textureColor.b = dot (yIQ, kYIQToB);\n"
            + " gl_FragColor = textureColor;\n"
            + "";
    /**
     * Index of the parameter the current-value and percent methods act on, from 0 for brightness
     * to 5 for hue. The percent methods index the range arrays with it unchecked, so it must stay
     * below 6.
     */
    private int paramIndex = 0;

    //value ranges
    private float[] defaults = {
            0f, 1f, 1f, 0f, 0f, 0f
    };

    private float[] values = {
            0f, 1f, 1f, 0f, 0f, 0f
    };
    private float[] maxValues = {
            1f, 2f, 2f, 2f, 2f, 2f
    };
    /**
     * Together with maxValues, this sets each parameter's percent range, for example brightness
     * from -1 to 1 and contrast from 0 to 2.
     */
    private float[] minValues = {
            -1f, 0f, 0f, 0f, 0f, 0f
    };

    public AdjustShaderSource() {

    }

    /**
     * Indices of 6 or more return 0 instead of throwing, but negative indices still throw.
     */
    public float getValue(int index) {
        if (index >= 6) {
            return 0f;
        }
        return values[index];
    }

    @Override public String getVertexShader(GLSurfaceView glSurfaceView) {
        return vertexShader;
    }

    public void setCurrentValue(float value) {
        setValue(paramIndex, value);
    }

    /**
     * Indices of 6 or more are ignored, and the value is stored without clamping to its min to max
     * range.
     */
    public void setValue(int index, float value) {
        if (index < 6) {
            //lock
            synchronized (this) {
                values[index] = value;
            }
        }
    }

    //return true if any value differs from its default
    public boolean hasChanged() {
        boolean result = false;
        for (int i = 0; i < values.length; i++) {
            // The comparison is exact, so a slider counts as unchanged only if it lands exactly on
            // the default: contrast at 50 percent gives 50*2/100+0 = 1.0, which matches.
            if (values[i] != defaults[i]) {
                result = true;
                break;
            }
        }
        return result;
    }

    public float getCurrentValue() {
        //fetch using the current index
        return getValue(paramIndex);
    }

    @Override public String getFragmentShader(GLSurfaceView glSurfaceView) {
        StringBuilder shader = new StringBuilder();
        // Reads all six values under the same lock as setValue and reset, so one shader never
        // mixes values from before and after an update.
        synchronized (this) {
            shader.append(" brightness = " + values[0] + "; \n ");
            shader.append(" contrast = " + values[1] + "; \n ");
            shader.append(" saturation = " + values[2] + "; \n ");
            shader.append(" hazeDistance = " + values[3] + "; \n ");
            shader.append(" shadows = " + values[4] + "; \n ");
            shader.append(" hueAdjust = " + values[5] + "; \n ");
        }
        shader.append(fragmentShader);
        return shader.toString();
    }

    /**
     * Maps progress linearly onto the current range: brightness at 75 gives 75*(1-(-1))/100 + (-1)
     * = 0.5. Progress outside 0 to 100 is not clamped.
     */
    public void setPercent(int progress) {
        setCurrentValue((progress * (maxValues[paramIndex] - minValues[paramIndex]))
                / 100f + minValues[paramIndex]);
    }

    public int getPercent() {
        // Inverse of setPercent, rounded so a percent that was set reads back unchanged: contrast
        // 1.23 gives 61.5, which is returned as 62.
        return Math.round(100f * (values[paramIndex] - minValues[paramIndex]) / (maxValues[paramIndex]
                - minValues[paramIndex]));
    }

    public void setParamIndex(int index) {
        this.paramIndex = index;
    }

    public void resetCurrent() {
        setCurrentValue(defaults[paramIndex]);
    }

    public void reset() {
        synchronized (this) {
            // Replaces the array rather than copying defaults into it, and the literal repeats the
            // defaults, so the two must change together.
            values = new float[] {
                    0f, 1f, 1f, 0f, 0f, 0f
            };
        }
    }

}

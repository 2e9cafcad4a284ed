package com.zenlerix.video.art.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.zenlerix.video.art.e.VideoEncoder;
import com.zenlerix.video.art.widget.sticker.Sticker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The exported picture of a sticker: its bitmap drawn as a textured quad at the bounds the video
 * fragment computed, turned like the view. GL work happens only in applyMatrix and release, on the
 * re-encoder's GL thread.
 */
public class GLSticker {
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = aTextureCoord;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "uniform sampler2D sTexture;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    /**
     * x, y, s, t per vertex; the bitmap's first row (t = 0) goes to the top of the quad.
     */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f
    };

    private Sticker sticker;
    private Bitmap bitmap;
    private boolean bitmapChanged;
    private float[] position = new float[2];
    private float[] scale = new float[2];
    private float[] modelMatrix = new float[16];
    private float[] stickerMatrix = new float[16];
    private int[] viewport = new int[4];
    private FloatBuffer quadBuffer;

    private int program;
    private int textureId;
    private int aPositionHandle;
    private int aTextureHandle;
    private int uMVPMatrixHandle;

    public GLSticker(Sticker sticker) {
        this.sticker = sticker;
        quadBuffer = ByteBuffer.allocateDirect(QUAD.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        quadBuffer.put(QUAD).position(0);
    }

    /**
     * The picture to draw; it is uploaded on the next draw, so a new one may be set per frame.
     */
    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapChanged = true;
    }

    /**
     * Bottom-left corner and size of the sticker in normalised GL coordinates (-1..1).
     */
    public synchronized void setBounds(float[] position, float[] scale) {
        this.position[0] = position[0];
        this.position[1] = position[1];
        this.scale[0] = scale[0];
        this.scale[1] = scale[1];
    }

    /**
     * Draws the sticker over the current frame; mvpMatrix maps the frame's normalised
     * coordinates to the output.
     */
    public synchronized void applyMatrix(float[] mvpMatrix) {
        if (bitmap == null) return;

        if (program == 0) {
            createProgram();
        }

        // The bounds are the box around the turned view, so the quad's own size is solved from
        // box = (w*|cos| + h*|sin|, w*|sin| + h*|cos|) with w = ratio * h, in output pixels.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        float width = viewport[2];
        float height = viewport[3];
        float boxWidth = scale[0] * width / 2f;
        float boxHeight = scale[1] * height / 2f;
        float degrees = sticker.getRotation();
        float cos = (float) Math.abs(Math.cos(Math.toRadians(degrees)));
        float sin = (float) Math.abs(Math.sin(Math.toRadians(degrees)));
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        float quadHeight = (boxWidth + boxHeight) / ((ratio + 1f) * (cos + sin));
        float quadWidth = ratio * quadHeight;

        // The view turns clockwise on screen, which is a negative angle with y up.
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.translateM(modelMatrix, 0, position[0] + scale[0] / 2f, position[1] + scale[1] / 2f, 0f);
        Matrix.scaleM(modelMatrix, 0, 2f / width, 2f / height, 1f);
        Matrix.rotateM(modelMatrix, 0, -degrees, 0f, 0f, 1f);
        Matrix.scaleM(modelMatrix, 0, quadWidth / 2f, quadHeight / 2f, 1f);
        Matrix.multiplyMM(stickerMatrix, 0, mvpMatrix, 0, modelMatrix, 0);
        // The sticker adds what only it knows, such as a flip.
        sticker.updateTransform(mvpMatrix, stickerMatrix);

        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        if (bitmapChanged) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            bitmapChanged = false;
        }

        quadBuffer.position(0);
        GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 4 * 4, quadBuffer);
        GLES20.glEnableVertexAttribArray(aPositionHandle);
        quadBuffer.position(2);
        GLES20.glVertexAttribPointer(aTextureHandle, 2, GLES20.GL_FLOAT, false, 4 * 4, quadBuffer);
        GLES20.glEnableVertexAttribArray(aTextureHandle);
        GLES20.glUniformMatrix4fv(uMVPMatrixHandle, 1, false, stickerMatrix, 0);

        // Bitmaps are uploaded with premultiplied alpha.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Frees the program and texture while their context is still current; the next draw, in a
     * new context, builds them again.
     */
    public synchronized void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        program = 0;
        textureId = 0;
        bitmapChanged = true;
    }

    private void createProgram() {
        program = VideoEncoder.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        aPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        aTextureHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        uMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // No mipmaps and clamped edges, as a texture of any size needs in GLES 2.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        bitmapChanged = true;
    }
}

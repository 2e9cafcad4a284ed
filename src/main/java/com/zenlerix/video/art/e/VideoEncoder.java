/*
 * Opens the input with MediaExtractor, builds an H.264 encoder whose input surface becomes an EGL
 * window surface, and decodes into a SurfaceTexture bound to an external GL texture. transcode
 * then loops over feeding the decoder, drawing each decoded frame into the encoder's surface and
 * passing encoded samples to MediaMuxer. run reads the size, output path, duration, rotation and
 * listener set beforehand. The EGL objects, texture and frame flag are fields shared by run's
 * helpers, and cancel is read through a volatile flag.
 */
package com.zenlerix.video.art.e;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import com.zenlerix.video.art.controller.FilterManager;
import com.zenlerix.video.art.controller.StickerManager;
import com.zenlerix.video.art.widget.sticker.Sticker;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Re-encodes the video track of a file: every decoded frame is drawn through FilterManager's
 * shader, turned by the rotation, with the stickers whose range holds it, then encoded to H.264
 * and written to an MP4. Audio is left to the caller. run blocks, so it runs off the UI thread.
 */
public class VideoEncoder implements SurfaceTexture.OnFrameAvailableListener {
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;
    private static final int IFRAME_INTERVAL = 1;
    /**
     * Each dequeue in transcode waits at most 10 ms, so a pass of the loop never stalls long
     * before cancel is checked again.
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * awaitFrame gives up after 2.5 s without a frame callback.
     */
    private static final long FRAME_WAIT_MS = 2500;
    /**
     * Key in setupEgl's config list asking for a config whose surfaces can feed the encoder.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    /**
     * The preview renderer's vertex shader, so the effects see the same inputs here.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uSTMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "\n"
            + "uniform highp float texelWidth; \n"
            + "uniform highp float texelHeight; \n"
            + "\n"
            + "varying vec2 vTextureCoord;\n"
            + "varying vec2 leftTextureCoordinate;\n"
            + "varying vec2 rightTextureCoordinate;\n"
            + "\n"
            + "varying vec2 topTextureCoordinate;\n"
            + "varying vec2 topLeftTextureCoordinate;\n"
            + "varying vec2 topRightTextureCoordinate;\n"
            + "\n"
            + "varying vec2 bottomTextureCoordinate;\n"
            + "varying vec2 bottomLeftTextureCoordinate;\n"
            + "varying vec2 bottomRightTextureCoordinate;\n"
            + "\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "\n"
            + "    vec2 widthStep = vec2(texelWidth, 0.0);\n"
            + "    vec2 heightStep = vec2(0.0, texelHeight);\n"
            + "    vec2 widthHeightStep = vec2(texelWidth, texelHeight);\n"
            + "    vec2 widthNegativeHeightStep = vec2(texelWidth, -texelHeight);\n"
            + "\n"
            + "    vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
            + "    leftTextureCoordinate = (uSTMatrix * aTextureCoord).xy - widthStep;\n"
            + "    rightTextureCoordinate = (uSTMatrix * aTextureCoord).xy + widthStep;\n"
            + "\n"
            + "    topTextureCoordinate = (uSTMatrix * aTextureCoord).xy - heightStep;\n"
            + "    topLeftTextureCoordinate = (uSTMatrix * aTextureCoord).xy - widthHeightStep;\n"
            + "    topRightTextureCoordinate = (uSTMatrix * aTextureCoord).xy + widthNegativeHeightStep;\n"
            + "\n"
            + "    bottomTextureCoordinate = (uSTMatrix * aTextureCoord).xy + heightStep;\n"
            + "    bottomLeftTextureCoordinate = (uSTMatrix * aTextureCoord).xy - widthNegativeHeightStep;\n"
            + "    bottomRightTextureCoordinate = (uSTMatrix * aTextureCoord).xy + widthHeightStep;\n"
            + "}";

    /**
     * x, y, z, s, t per vertex, in the preview renderer's order.
     */
    private final float[] vertexData = {
            -1f, -1f, 0, 0f, 0f,
            1f, -1f, 0, 1f, 0f,
            -1f, 1f, 0, 0f, 1f,
            1f, 1f, 0, 1f, 1f
    };

    private String inputPath;
    private String outputPath;
    private int width;
    private int height;
    private int rotation;
    private int duration;
    private EncodeListener listener;
    /**
     * Volatile so a cancel from another thread is seen by the loop in transcode.
     */
    private volatile boolean cancelled;
    /**
     * Starts at -1 so the first progress value, even 0, is reported.
     */
    private int lastProgress = -1;

    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;
    private SurfaceTexture surfaceTexture;
    /**
     * Guards frameAvailable, which onFrameAvailable sets and awaitFrame clears.
     */
    private final Object frameLock = new Object();
    private boolean frameAvailable;

    private FloatBuffer vertexBuffer;
    private int programId;
    private int textureId;
    private int aPositionHandle;
    private int aTextureHandle;
    private int uMVPMatrixHandle;
    private int uSTMatrixHandle;
    private int uTexelWidthHandle;
    private int uTexelHeightHandle;
    /**
     * Reused for each frame; stMatrix stays identity until awaitFrame reads the first frame's
     * transform.
     */
    private float[] mvpMatrix = new float[16];
    private float[] stMatrix = new float[16];
    private float[] stickerMatrix = new float[16];

    public VideoEncoder(String inputPath) {
        this.inputPath = inputPath;
        // 4 bytes per float, 20 floats, so 80 bytes; GL reads vertex data from direct,
        // native-order memory.
        vertexBuffer = ByteBuffer.allocateDirect(vertexData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Back to position 0 after put so reads start at the first vertex.
        vertexBuffer.put(vertexData).position(0);
        Matrix.setIdentityM(stMatrix, 0);
    }

    /**
     * Selects the first video track on the extractor and returns its index, or -1 when there is
     * none.
     */
    public static int findVideoTrack(MediaExtractor extractor) {
        for (int index = 0; index < extractor.getTrackCount(); ++index) {
            String mime = extractor.getTrackFormat(index).getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                // Selecting the track is what makes readSampleData in transcode return its
                // samples.
                extractor.selectTrack(index);
                return index;
            }
        }
        return -1;
    }

    /**
     * Length in ms: the end of the encoded part and the whole of the progress.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Rounds down: 1081 x 721 becomes 1080 x 720.
     */
    public void setSize(int width, int height) {
        // H.264 encoders take even sizes only.
        this.width = width / 2 * 2;
        this.height = height / 2 * 2;
    }

    public void setEncodeListener(EncodeListener listener) {
        this.listener = listener;
    }

    /**
     * Degrees the picture is turned by, as the preview renderer turns its quad.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Returns the output path; throws when the file cannot be read or encoded, or on cancel.
     */
    public String run() throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        Surface inputSurface = null;
        Surface decoderSurface = null;
        try {
            extractor.setDataSource(inputPath);
            int trackIndex = findVideoTrack(extractor);
            if (trackIndex == -1) {
                throw new IOException("No video track in " + inputPath);
            }
            MediaFormat inputFormat = extractor.getTrackFormat(trackIndex);
            // Only when no duration was set: a track of 12,345,678 µs gives 12345 ms.
            if (duration == 0 && inputFormat.containsKey(MediaFormat.KEY_DURATION)) {
                duration = (int) (inputFormat.getLong(MediaFormat.KEY_DURATION) / 1000);
            }

            MediaFormat outputFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Four bits per pixel: 1280 x 720 gives 3,686,400 bits per second.
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
            encoder = MediaCodec.createEncoderByType(MIME_TYPE);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec requires the input surface to be created between configure and start.
            inputSurface = encoder.createInputSurface();
            encoder.start();

            // The GL context draws into the encoder's input surface.
            setupEgl(inputSurface);
            // Needs the context made current by setupEgl, and creates the SurfaceTexture the
            // decoder's surface below is built on.
            setupGl();

            // The decoder writes into the SurfaceTexture of the external texture drawn above.
            decoderSurface = new Surface(surfaceTexture);
            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(inputFormat, decoderSurface, null, 0);
            decoder.start();

            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            transcode(extractor, decoder, encoder, muxer);
            // Reached only when transcode returns; after a throw the muxer is left for release in
            // finally.
            muxer.stop();
        } finally {
            // Order: the decoder before the surface it writes to, the texture while EGL is still
            // up, and the EGL surface before the encoder surface it wraps.
            if (decoder != null) {
                decoder.release();
            }
            if (decoderSurface != null) {
                decoderSurface.release();
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                // Nulled so a later run that fails before setupGl does not release it again.
                surfaceTexture = null;
            }
            releaseEgl();
            if (inputSurface != null) {
                inputSurface.release();
            }
            if (encoder != null) {
                encoder.release();
            }
            extractor.release();
            // Stops a muxer that a failure left started.
            if (muxer != null) {
                muxer.release();
            }
        }
        return outputPath;
    }

    /**
     * Feeds the decoder, draws each decoded frame into the encoder and writes what the encoder
     * gives to the muxer, until the encoder ends.
     */
    private void transcode(MediaExtractor extractor, MediaCodec decoder, MediaCodec encoder,
                           MediaMuxer muxer) throws IOException {
        // Fetched once; the encoder's array is fetched again when it reports
        // INFO_OUTPUT_BUFFERS_CHANGED.
        ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
        MediaCodec.BufferInfo decoderInfo = new MediaCodec.BufferInfo();
        MediaCodec.BufferInfo encoderInfo = new MediaCodec.BufferInfo();
        // A duration of 0 gives endUs 0, which turns off both trimming and progress.
        long endUs = duration * 1000L;
        int muxerTrack = -1;
        boolean muxerStarted = false;
        boolean inputDone = false;
        boolean decoderDone = false;
        boolean encoderDone = false;

        // Each pass does one step of three stages: feed the decoder, take one decoded frame, drain
        // one encoded buffer.
        while (!encoderDone) {
            if (cancelled) {
                throw new IOException("Encoding cancelled");
            }

            if (!inputDone) {
                int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    int size = extractor.readSampleData(decoderInputBuffers[index], 0);
                    // A negative size means the extractor has no samples left, so an end-of-stream
                    // buffer is queued instead.
                    if (size < 0) {
                        decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }

            if (!decoderDone) {
                int index = decoder.dequeueOutputBuffer(decoderInfo, TIMEOUT_US);
                if (index >= 0) {
                    // Frames past the duration end the encode as the stream's end does.
                    boolean pastEnd = endUs > 0 && decoderInfo.presentationTimeUs > endUs;
                    boolean render = decoderInfo.size != 0 && !pastEnd;
                    // Releasing with render true sends the frame to the SurfaceTexture, which then
                    // calls onFrameAvailable; empty or trimmed buffers are dropped.
                    decoder.releaseOutputBuffer(index, render);
                    if (render) {
                        awaitFrame();
                        drawFrame(decoderInfo.presentationTimeUs);
                        // The EGL call takes nanoseconds: 40,000 µs becomes 40,000,000.
                        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface,
                                decoderInfo.presentationTimeUs * 1000);
                        // Swapping hands the drawn frame to the encoder's input surface.
                        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
                        notifyProgress(decoderInfo.presentationTimeUs, endUs);
                    }
                    // Example: 5000 ms gives endUs 5,000,000, so a frame at 5,033,333 µs is
                    // dropped and ends the input; inputDone stops any more samples being fed.
                    if (pastEnd || (decoderInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        encoder.signalEndOfInputStream();
                        decoderDone = true;
                        inputDone = true;
                    }
                }
            }

            int index = encoder.dequeueOutputBuffer(encoderInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = encoder.getOutputBuffers();
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The format arrives before the first data buffer, and the muxer takes samples
                // only after addTrack and start.
                muxerTrack = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                // The codec config is already in the output format the muxer was given.
                if ((encoderInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    encoderInfo.size = 0;
                }
                if (encoderInfo.size != 0) {
                    ByteBuffer data = encoderOutputBuffers[index];
                    // Narrows the buffer to this sample's bytes.
                    data.position(encoderInfo.offset);
                    data.limit(encoderInfo.offset + encoderInfo.size);
                    muxer.writeSampleData(muxerTrack, data, encoderInfo);
                }
                encoder.releaseOutputBuffer(index, false);
                // The end-of-stream flag follows the decoder's call to signalEndOfInputStream.
                encoderDone = (encoderInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            }
        }

        // Without a format change the muxer never started, so nothing was written.
        if (!muxerStarted) {
            throw new IOException("No frame encoded from " + inputPath);
        }
        if (listener != null) {
            // The final 100 is sent even when frame times never reached endUs.
            listener.onEncodeProgress(100);
        }
    }

    private void notifyProgress(long presentationTimeUs, long endUs) {
        // Without a listener or a duration there is nothing to report against.
        if (listener == null || endUs <= 0) return;

        // 2,500,000 µs of 5,000,000 gives 50; frames past endUs are capped at 100.
        int progress = (int) Math.min(100, presentationTimeUs * 100 / endUs);
        // Only changes are sent, so a long video gives one call per percent rather than one per
        // frame.
        if (progress != lastProgress) {
            lastProgress = progress;
            listener.onEncodeProgress(progress);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Arrives on another thread; run waits for it in awaitFrame.
        synchronized (frameLock) {
            // Set under the lock, so a frame that arrives before awaitFrame starts waiting is
            // still seen.
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    /**
     * Waits until the frame just released by the decoder reaches the texture, then latches it.
     */
    private void awaitFrame() throws IOException {
        synchronized (frameLock) {
            // One deadline for the whole wait, so early wake-ups do not extend it.
            long deadline = System.currentTimeMillis() + FRAME_WAIT_MS;
            while (!frameAvailable) {
                long wait = deadline - System.currentTimeMillis();
                if (wait <= 0) {
                    throw new IOException("No decoded frame arrived");
                }
                try {
                    frameLock.wait(wait);
                } catch (InterruptedException e) {
                    throw new IOException("Interrupted while waiting for a frame");
                }
            }
            // Cleared before latching, so the next frame needs its own callback.
            frameAvailable = false;
        }
        // updateTexImage runs on the thread where the context is current, which is run's thread.
        surfaceTexture.updateTexImage();
        // The transform is passed as uSTMatrix in drawFrame.
        surfaceTexture.getTransformMatrix(stMatrix);
    }

    /**
     * Draws the frame as VideoRenderer does, then the stickers active at its time (ms), which
     * share the frame's normalised coordinates because the preview lays them over the turned
     * picture.
     */
    private void drawFrame(long presentationTimeUs) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glUseProgram(programId);
        // Texel size for the shader's neighbour coordinates: width 1280 gives 0.00078125.
        GLES20.glUniform1f(uTexelWidthHandle, 1.0f / width);
        GLES20.glUniform1f(uTexelHeightHandle, 1.0f / height);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

        vertexBuffer.position(0);
        // Stride 20 bytes is five floats; position(3) starts the texture coordinates after x, y
        // and z.
        GLES20.glVertexAttribPointer(aPositionHandle, 3, GLES20.GL_FLOAT, false, 4 * 5, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aPositionHandle);
        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(aTextureHandle, 2, GLES20.GL_FLOAT, false, 4 * 5, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aTextureHandle);

        Matrix.setIdentityM(mvpMatrix, 0);
        // Turns the quad about the z axis by rotation degrees.
        Matrix.rotateM(mvpMatrix, 0, rotation, 0, 0, 1);
        GLES20.glUniformMatrix4fv(uMVPMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(uSTMatrixHandle, 1, false, stMatrix, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // 1,500,000 µs gives 1500 ms, the unit the sticker ranges use.
        int time = (int) (presentationTimeUs / 1000);
        StickerManager stickerManager = StickerManager.getInstance();
        stickerManager.updateActiveState(time);
        Matrix.setIdentityM(stickerMatrix, 0);
        stickerManager.applyMatrix(stickerMatrix);
    }

    private void setupEgl(Surface surface) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // version receives the major number at index 0 and the minor at 1.
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("eglInitialize failed");
        }
        int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for one config; a count of 0 means none matched.
        if (!EGL14.eglChooseConfig(eglDisplay, configAttribs, 0, configs, 0, 1, count, 0)
                || count[0] == 0) {
            throw new RuntimeException("No recordable EGL config");
        }
        // Version 2 to match the GLES20 calls and the shaders.
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                contextAttribs, 0);
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface,
                new int[]{EGL14.EGL_NONE}, 0);
        // Binds the context to the calling thread, so every later GL call in run must stay on it.
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw new RuntimeException("eglMakeCurrent failed: " + EGL14.eglGetError());
        }
    }

    private void setupGl() {
        programId = createProgram(VERTEX_SHADER,
                FilterManager.getInstance().buildShaderSource(null));
        aPositionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
        aTextureHandle = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        uMVPMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        uSTMatrixHandle = GLES20.glGetUniformLocation(programId, "uSTMatrix");
        uTexelWidthHandle = GLES20.glGetUniformLocation(programId, "texelWidth");
        uTexelHeightHandle = GLES20.glGetUniformLocation(programId, "texelHeight");

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // External textures accept only clamp-to-edge wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // Decoded frames reach textureId through this SurfaceTexture, and this object receives its
        // frame callbacks.
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    /** Compiles and links a GL program; the GL sticker uses it too. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Shaders marked for deletion stay alive while attached to the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // On failure the program is deleted and its log thrown; like all calls here it needs a
        // current context.
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Could not link program: " + log);
        }
        return program;
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }

    /**
     * Frees the stickers' GL objects while the context is current, then the context itself.
     */
    private void releaseEgl() {
        // Null when setupEgl never ran or the context was already released, so a second call does
        // nothing.
        if (eglDisplay == null) return;

        if (eglContext != null) {
            StickerManager stickerManager = StickerManager.getInstance();
            // Walks the stickers holding the manager's monitor; their GL objects belong to this
            // context, so they go before it is destroyed.
            synchronized (stickerManager) {
                for (Sticker sticker : stickerManager.getStickers()) {
                    if (sticker.getGLSticker() != null) {
                        sticker.getGLSticker().release();
                    }
                }
            }
        }
        // Unbinds before the surface and context are destroyed.
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT);
        if (eglSurface != null) {
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
        }
        if (eglContext != null) {
            EGL14.eglDestroyContext(eglDisplay, eglContext);
        }
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(eglDisplay);
        eglDisplay = null;
        eglContext = null;
        eglSurface = null;
    }

    public interface EncodeListener {
        /**
         * Values run from 0 to 100 and arrive on run's thread.
         */
        void onEncodeProgress(int progress);
    }
}

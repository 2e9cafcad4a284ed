/*
 * Renders MediaPlayer video through OpenGL ES 2.0 onto a full-screen quad, with the fragment
 * shader supplied by FilterManager. onSurfaceCreated builds the program, looks up its attribute
 * and uniform handles, creates an external texture wrapped in a SurfaceTexture, and hands the
 * player a Surface over it. When the player produces a frame, onFrameAvailable raises frameReady
 * under the object's monitor; the next onDrawFrame latches that image and draws the quad rotated
 * by rotationDegrees. onDrawFrame compiles and links a fresh program every frame, falling back to
 * the last good one. setMediaPlayer and setSurfaceView have to be called before the GL surface is
 * created, because onSurfaceCreated uses both.
 */
package com.zenlerix.video.art.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import com.zenlerix.video.art.controller.FilterManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 视频渲染器
 * android中3D编程（OpenGL ES）
 */

public class VideoRenderer implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {
    /**
     * Log tag for every error this renderer reports.
     */
    private static String TAG = "VideoRender";
    /**
     * The external OES target is the one SurfaceTexture streams into, so the fragment shader must
     * sample it through the external-image sampler type.
     */
    private static int textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    private Context context;
    /**
     * Interleaves five floats per vertex, x, y, z then s, t, which makes the stride 20 bytes in
     * both attribute pointers.
     */
    private FloatBuffer vertexBuffer;      //顶点坐标和纹理坐标缓存区
    private int aPositionHandle;           //顶点坐标属性引用id
    private int aTextureHandle;            //纹理坐标属性引用id
    private int uMVPMatrixHandle;          //视角变化矩阵(顶点坐标变化矩阵)属性引用id
    private int uSTMatrixHandle;           //纹理变化矩阵属性引用id
    /**
     * Looked up without a -1 check, because a fragment shader may not declare texelWidth or
     * texelHeight; uniform writes to location -1 are ignored by GL.
     */
    private int uTexelWidthHandle;
    private int uTexelHeightHandle;

    /**
     * Program used for the current draw; it falls back to cachedProgram when a relink fails.
     */
    private int programId = 0;            //着色程序引用的id
    /**
     * Shaders from the latest compile, kept so that createProgram can delete them before compiling
     * replacements.
     */
    private int vertexShader = 0;         //顶点着色器引用id
    private int fragmentShader = 0;       //片元着色器引用id

    /**
     * Four corners in triangle-strip order covering clip space from -1 to 1, each paired with
     * texture coordinates from 0 to 1.
     */
    private final float[] vertexData = {    //顶点坐标和纹理坐标数据
            -1f, -1f, 0, 0f, 0f,    //左下
            1f, -1f, 0, 1f, 0f,    //右下
            -1f, 1f, 0, 0f, 1f,    //左上
            1f, 1f, 0, 1f, 1f     //右上
    };

    private boolean frameAvailable = false;
    private int[] textureIds = new int[2];          //纹理引用id
    /**
     * One texel as a fraction of viewport width or height; the vertex shader steps by these to
     * build the eight neighbour coordinates.
     */
    private float texelWidth = 0.0f;
    private float texelHeight = 0.0f;
    private float zoom = 1.0f;
    /**
     * Last program that linked successfully; it is reused if a new link fails and deleted once a
     * newer one replaces it.
     */
    private int cachedProgram;
    /**
     * Raised by onFrameAvailable and cleared by onDrawFrame, always under this object's monitor.
     */
    private boolean frameReady = false;

    private MediaPlayer mediaPlayer;
    private SurfaceTexture surfaceTexture;
    /**
     * mvpMatrix is rebuilt every frame from the rotation; stMatrix is refreshed from
     * SurfaceTexture whenever a new frame is latched.
     */
    private float[] mvpMatrix = new float[16];     //MVP矩阵
    private float[] stMatrix = new float[16];      //变换矩阵
    private int rotationDegrees;

    /**
     * Passed to FilterManager.buildShaderSource whenever the fragment source is built.
     */
    GLSurfaceView surfaceView;
    private FilterManager filterManager;

    public VideoRenderer(Context context) {
        this.context = context;

        // glVertexAttribPointer reads client arrays through a native pointer, so the buffer must
        // be direct and in native byte order.
        vertexBuffer = ByteBuffer.allocateDirect(vertexData.length * 4)
                .order(ByteOrder.nativeOrder())  //大小端问题
                .asFloatBuffer();
        // Rewinds so the first attribute read starts at float 0.
        vertexBuffer.put(vertexData).position(0);

        // Matrix.setIdentityM(float[] sm, int smOffset)
        // 将单位矩阵写入变换矩阵sm中
        Matrix.setIdentityM(stMatrix, 0);

        rotationDegrees = 0;
        cachedProgram = 0;
        vertexShader = fragmentShader = 0;
    }

    /**
     * 创建并加载着色器source进行引用
     * @param shaderType 类型
     * @param source 着色器源码
     * @return 着色器引用id，失败返回0
     */
    private int compileShader(int shaderType, String source) {
        // 1.开辟OpenGL ES渲染管线的着色器引用ID，shaderType可以是GLES20.GL_VERTEX_SHADER
        //   (开辟顶点着色器引用），也可以是GLES20.GL_FRAGMENT_SHADER(开辟片元着色器引用）
        int shader = GLES20.glCreateShader(shaderType);
        // 2.加载渲染管线的着色器
        if (shader != 0) {
            // 为着色器添加程序文本
            GLES20.glShaderSource(shader, source);
            // 将着色器编译
            GLES20.glCompileShader(shader);

            // When compilation fails, the shader is deleted and 0 is returned, so every caller
            // treats 0 as failure.
            int[] compiled = new int[1];
            // 根据shader的引用获取着色器相关的int型参数
            // GLES20.GL_COMPILE_STATUS：着色器编译状态
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);

            if (compiled[0] == 0) {
                Log.e(TAG, "Could not compile shader " + shaderType + ":");
                Log.e(TAG, GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        } else {
            Log.e(TAG, "Could not create shader " + shaderType + ":");
            Log.e(TAG, GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /**
     * Deletes the previously stored shaders before compiling new ones. It returns 0 if either
     * compile or the link fails; a vertex shader that compiled before a failing fragment shader
     * stays stored until the next call deletes it.
     */
    private int createProgram(String vertexSource, String fragmentSource) {
        if (vertexShader != 0) {
            // glDelete...()将回收相应的引用ID
            GLES20.glDeleteShader(vertexShader);
        }
        if (fragmentShader != 0) {
            GLES20.glDeleteShader(fragmentShader);
        }
        // 分别编译vertexSource和fragmentSource，并将其引用存于vertexShader和fragmentShader
        vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            return 0;
        }

        int program = GLES20.glCreateProgram();
        if (program != 0) {
            // 将刚连接好的着色器程序和顶点着色器及片元着色器绑定.
            // 对于不同的着色器，如果连接到同一个着色器程序中，
            // 或者同一个着色器连接到不同的着色器程序中，结果是未定义的
            // 应当先绑定后连接着色器程序
            GLES20.glAttachShader(program, vertexShader);
            // checkGlError throws, so a failed attach aborts this GL call instead of linking a
            // half-built program.
            checkGlError("glAttachShader");
            GLES20.glAttachShader(program, fragmentShader);
            checkGlError("glAttachShader");
            GLES20.glLinkProgram(program);

            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {   //常量定义的值来做对比
                Log.e(TAG, "Could not link program: ");
                Log.e(TAG, GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        } else {
            Log.e(TAG, "Could not create program");
            Log.e(TAG, GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    /**
     * Reads one pending GL error flag and turns it into a RuntimeException tagged with the
     * operation name.
     */
    private void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError " + error);
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    /**
     * Takes effect at the next onDrawFrame, which rebuilds the rotation matrix from it.
     */
    public void setRotation(int degrees) {
        this.rotationDegrees = degrees;
    }

    /**
     * If the SurfaceTexture already exists, the player is attached immediately; otherwise
     * onSurfaceCreated does it. Either way, the local Surface object is released right after it is
     * handed over.
     */
    public void setMediaPlayer(MediaPlayer player) {
        this.mediaPlayer = player;
        if (surfaceTexture != null) {
            Surface surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setScreenOnWhilePlaying(true);
            surface.release();
        }
    }

    public void setSurfaceView(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (this) {
            // updateTexImage must run on the GL thread. Clearing the flag inside the same lock
            // means a callback that arrives during the update waits, sets the flag again, and is
            // picked up on the next frame.
            if (frameReady) {
                // 由onFrameAvailable()通知是否有新的帧可以渲染，如果有，才进行updateTexImage()
                // 它将SurfaceTexture中与OpenGL ES 纹理关联的图像流更新到绑定的纹理中，并更新内部的纹理数据
                surfaceTexture.updateTexImage();
                // 获取纹理的变换矩阵
                surfaceTexture.getTransformMatrix(stMatrix);
                frameReady = false;
            }
        }

        // 3.当统一指定画面背景色
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        //3.1 GLES20.GL_COLOR_BUFFER_BIT表示要清理之前的颜色，否则，上一帧的绘制效果可能会被保留
        //    GLES20.GL_DEPTH_BUFFER_BIT表示要清理上一帧的深度
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // The fragment source is fetched from FilterManager on every frame, and both shaders are
        // recompiled and relinked each time.
        programId = createProgram("uniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\n\nuniform highp float texelWidth; \nuniform highp float texelHeight; \n\nvarying vec2 vTextureCoord;\nvarying vec2 leftTextureCoordinate;\nvarying vec2 rightTextureCoordinate;\n\nvarying vec2 topTextureCoordinate;\nvarying vec2 topLeftTextureCoordinate;\nvarying vec2 topRightTextureCoordinate;\n\nvarying vec2 bottomTextureCoordinate;\nvarying vec2 bottomLeftTextureCoordinate;\nvarying vec2 bottomRightTextureCoordinate;\n\nvoid main()\n{\n    gl_Position = uMVPMatrix * aPosition;\n\n    vec2 widthStep = vec2(texelWidth, 0.0);\n    vec2 heightStep = vec2(0.0, texelHeight);\n    vec2 widthHeightStep = vec2(texelWidth, texelHeight);\n    vec2 widthNegativeHeightStep = vec2(texelWidth, -texelHeight);\n\n    vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n    leftTextureCoordinate = (uSTMatrix * aTextureCoord).xy - widthStep;\n    rightTextureCoordinate = (uSTMatrix * aTextureCoord).xy + widthStep;\n\n    topTextureCoordinate = (uSTMatrix * aTextureCoord).xy - heightStep;\n    topLeftTextureCoordinate = (uSTMatrix * aTextureCoord).xy - widthHeightStep;\n    topRightTextureCoordinate = (uSTMatrix * aTextureCoord).xy + widthNegativeHeightStep;\n\n    bottomTextureCoordinate = (uSTMatrix * aTextureCoord).xy + heightStep;\n    bottomLeftTextureCoordinate = (uSTMatrix * aTextureCoord).xy - widthNegativeHeightStep;\n    bottomRightTextureCoordinate = (uSTMatrix * aTextureCoord).xy + widthHeightStep;\n}",
                filterManager.buildShaderSource(surfaceView));
        if (programId == 0) {
            Log.e(TAG, "Use cached program");
            programId = cachedProgram;
        } else {
            // Delete old program if it exists. And add new program.
            if (cachedProgram != 0) {
                // 删除着色程序引用ID
                GLES20.glDeleteProgram(cachedProgram);
            }
            cachedProgram = programId;
            // A new program may place its attributes and uniforms elsewhere, so they are looked
            // up again.
            aPositionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
            aTextureHandle = GLES20.glGetAttribLocation(programId, "aTextureCoord");
            uMVPMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
            uSTMatrixHandle = GLES20.glGetUniformLocation(programId, "uSTMatrix");
            uTexelWidthHandle = GLES20.glGetUniformLocation(programId, "texelWidth");
            uTexelHeightHandle = GLES20.glGetUniformLocation(programId, "texelHeight");
        }
        // 4.调用了useProgram()，使之进入活动状态,成为当前状态
        GLES20.glUseProgram(programId);
        checkGlError("glUseProgram");

        // 5.给着色程序中变量texelWidth/texelHeight赋值
        GLES20.glUniform1f(uTexelWidthHandle, texelWidth);
        GLES20.glUniform1f(uTexelHeightHandle, texelHeight);

        // 6.将当前活动的纹理单位设置为纹理单位0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 7.激活纹理单位0，将在onSurfaceCreated()方法中初始化的纹理引用数据装载,并同textureTarget绑定
        GLES20.glBindTexture(textureTarget, textureIds[0]);
        // 8.根据顶点坐标数据的相应分量个数、步长(一次读取到下一次读取位置的偏移量)等参数，将顶点坐标数据传入着色程序programId中的引用aPositionHandle
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(aPositionHandle, 3, GLES20.GL_FLOAT,
                false, 4 * 5, vertexBuffer);
        checkGlError("glVertexAttribPointer maPosition");
        // 9.启用aPositionHandle
        GLES20.glEnableVertexAttribArray(aPositionHandle);
        checkGlError("glEnableVertexAttribArray maPositionHandle");
        // 10.根据纹理坐标数据的相应分量个数、步长等参数，将纹理坐标数据传入着色程序programId中的引用aTextureHandle
        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(aTextureHandle, 2, GLES20.GL_FLOAT,
                false, 4 * 5, vertexBuffer);
        checkGlError("glVertexAttribPointer maTextureHandle");
        // 11.启用aTextureHandle
        GLES20.glEnableVertexAttribArray(aTextureHandle);
        checkGlError("glEnableVertexAttribArray maTextureHandle");

        // 12.矩阵初始化并重置
        Matrix.setIdentityM(mvpMatrix, 0);
        // 13. 将mvpMatrix绕z轴旋转rotationDegrees度
        //     关于文件中使用的矩阵MVP矩阵Matrix的解释
        //     MVP矩阵是投影矩阵和视图矩阵和模型矩阵的乘积
        //     模型矩阵：用于把模型坐标转为世界坐标系
        //     视图矩阵：用于把世界坐标系转为摄像机坐标系
        //     投影矩阵：用于把摄像机坐标系转为屏幕裁切坐标系
        Matrix.rotateM(mvpMatrix, 0, rotationDegrees, 0, 0, 1);
        // 14.将变换矩阵mvpMatrix和stMatrix分别传入着色程序programId中的引用uMVPMatrixHandle，uSTMatrixHandle
        GLES20.glUniformMatrix4fv(uMVPMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(uSTMatrixHandle, 1, false, stMatrix, 0);

        // 15.绘制纹理矩形
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        checkGlError("glDrawArrays");

        // Blocks the GL thread until all queued commands have finished.
        GLES20.glFinish();
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        frameReady = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // A 1080 by 1920 surface gives texelWidth 1/1080 and texelHeight 1/1920.
        gl.glViewport(0, 0, width, height);
        texelWidth = 1.0f / width;
        texelHeight = 1.0f / height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // filterManager is set only here, and onDrawFrame relies on it, which works because
        // GLSurfaceView always calls onSurfaceCreated before drawing.
        filterManager = FilterManager.getInstance();
        // 1.调用createProgram()，初始化着色程序programId
        programId = createProgram("uniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\n\nuniform highp float texelWidth; \nuniform highp float texelHeight; \n\nvarying vec2 vTextureCoord;\nvarying vec2 leftTextureCoordinate;\nvarying vec2 rightTextureCoordinate;\n\nvarying vec2 topTextureCoordinate;\nvarying vec2 topLeftTextureCoordinate;\nvarying vec2 topRightTextureCoordinate;\n\nvarying vec2 bottomTextureCoordinate;\nvarying vec2 bottomLeftTextureCoordinate;\nvarying vec2 bottomRightTextureCoordinate;\n\nvoid main()\n{\n    gl_Position = uMVPMatrix * aPosition;\n\n    vec2 widthStep = vec2(texelWidth, 0.0);\n    vec2 heightStep = vec2(0.0, texelHeight);\n    vec2 widthHeightStep = vec2(texelWidth, texelHeight);\n    vec2 widthNegativeHeightStep = vec2(texelWidth, -texelHeight);\n\n    vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n    leftTextureCoordinate = (uSTMatrix * aTextureCoord).xy - widthStep;\n    rightTextureCoordinate = (uSTMatrix * aTextureCoord).xy + widthStep;\n\n    topTextureCoordinate = (uSTMatrix * aTextureCoord).xy - heightStep;\n    topLeftTextureCoordinate = (uSTMatrix * aTextureCoord).xy - widthHeightStep;\n    topRightTextureCoordinate = (uSTMatrix * aTextureCoord).xy + widthNegativeHeightStep;\n\n    bottomTextureCoordinate = (uSTMatrix * aTextureCoord).xy + heightStep;\n    bottomLeftTextureCoordinate = (uSTMatrix * aTextureCoord).xy - widthNegativeHeightStep;\n    bottomRightTextureCoordinate = (uSTMatrix * aTextureCoord).xy + widthHeightStep;\n}",
                filterManager.buildShaderSource(surfaceView));
        // If this first link fails, no texture, SurfaceTexture or player surface is created.
        if (programId != 0) {
            // 2. aPositionHandle为顶点坐标在着色程序中的引用ID
            //    注意attribute vec4 aPosition;
            aPositionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
            checkGlError("glGetAttribLocation aPosition");
            //  返回-1，说明传入着色程序指定引用ID失败
            if (aPositionHandle == -1) {
                throw new RuntimeException(
                        "Could not get attrib location for aPosition");
            }
            // 3.获取着色程序中纹理坐标成员(attribute成员)
            //   aTextureHandle为纹理坐标在着色程序中的引用ID
            //   注意attribute vec4 aTextureCoord;
            aTextureHandle = GLES20.glGetAttribLocation(programId, "aTextureCoord");
            checkGlError("glGetAttribLocation aTextureCoord");
            if (aTextureHandle == -1) {
                throw new RuntimeException(
                        "Could not get attrib location for aTextureCoord");
            }
            // 4.获取着色程序中矩阵成员(uniform成员)
            //   uMVPMatrixHandle为mvp矩阵在着色程序中的引用ID
            //   注意uniform mat4 uMVPMatrix;
            uMVPMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
            checkGlError("glGetUniformLocation uMVPMatrix");
            if (uMVPMatrixHandle == -1) {
                throw new RuntimeException(
                        "Could not get attrib location for uMVPMatrix");
            }
            //   uSTMatrixHandle为变换矩阵在着色程序中的引用ID
            //   注意uniform mat4 uSTMatrix;
            uSTMatrixHandle = GLES20.glGetUniformLocation(programId, "uSTMatrix");
            checkGlError("glGetUniformLocation uSTMatrix");
            if (uSTMatrixHandle == -1) {
                throw new RuntimeException(
                        "Could not get attrib location for uSTMatrix");
            }

            uTexelWidthHandle = GLES20.glGetUniformLocation(programId, "texelWidth");  //使用传递变量的方法，给着色器中的指定变量赋值
            uTexelHeightHandle = GLES20.glGetUniformLocation(programId, "texelHeight");

            // 5.GLES20.glGenTextures()负责生成当前进程OpenGL ES渲染管线所使用的纹理引用数据textureIds（能对纹理引用数据生成的数量）
            GLES20.glGenTextures(2, textureIds, 0);
            // 6.注意glBindTexture()的第一个参数textureTarget，VideoRenderer定义textureTarget为GLES11Ext.GL_TEXTURE_EXTERNAL_OES，用于渲染视频到纹理
            GLES20.glBindTexture(textureTarget, textureIds[0]);
            checkGlError("glBindTexture mTextureID");

            // 线性过滤，不使用mipmap
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // 边缘截取
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

            // Frames decoded by the player land in textureIds[0], and this renderer is notified
            // for each one.
            surfaceTexture = new SurfaceTexture(textureIds[0]);
            surfaceTexture.setOnFrameAvailableListener(this);

            Surface surface = new Surface(surfaceTexture);
            // 把MediaPlayer播放的图像流转化为纹理id，提供给OpenGL着色管线做后续处理
            mediaPlayer.setSurface(surface);
            mediaPlayer.setScreenOnWhilePlaying(true);
            surface.release();

            // Starts with no pending frame; the next onFrameAvailable raises the flag.
            synchronized (this) {
                frameReady = false;
            }
        }
    }
}

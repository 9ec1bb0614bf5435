package cn.v6.garnetro.v6streamer.opengl;

import android.opengl.GLES20;

import cn.v6.garnetro.v6streamer.utils.UtilShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 编码画面的绘制：相机处理后的纹理画满编码表面，再把水印纹理叠在上面
 */
public class GL_Codec_Draw {

    private static final int COORDS_PER_VERTEX = 2;
    private final String vertexShaderCode =
            "attribute vec4 vPosition;" +
                    "attribute vec2 inputTextureCoordinate;" +
                    "varying vec2 textureCoordinate;" +
                    "void main()" +
                    "{" +
                    "gl_Position = vPosition;" +
                    "textureCoordinate = inputTextureCoordinate;" +
                    "}";
    private final String fragmentShaderCode =
            "precision mediump float;" +
                    "varying vec2 textureCoordinate;\n" +
                    "uniform sampler2D s_texture;\n" +
                    "void main() {" +
                    "  gl_FragColor = texture2D( s_texture, textureCoordinate );\n" +
                    "}";
    // 全屏顶点；镜像时左右对调
    private static final float[] SQUARE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] SQUARE_MIRROR = {1f, -1f, -1f, -1f, 1f, 1f, -1f, 1f};
    // 水印纹理是 fbo 画出来的，坐标与屏幕同向
    private static final float[] MARK_TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final FloatBuffer vertexBuffer = floatBuffer(SQUARE);
    private final FloatBuffer vertexMirrorBuffer = floatBuffer(SQUARE_MIRROR);
    private final FloatBuffer markTextureBuffer = floatBuffer(MARK_TEXTURE);
    private final int vertexShader;
    private final int fragmentShader;
    private final int mProgram;
    private volatile boolean mirror;

    /**
     * 必须在持有 GL 上下文的线程创建；mp4 录制的前置画面默认镜像
     */
    public GL_Codec_Draw(boolean isFrontCamera, boolean isMp4) {
        mirror = isFrontCamera && isMp4;
        vertexShader = UtilShader.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        fragmentShader = UtilShader.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, vertexShader);
        GLES20.glAttachShader(mProgram, fragmentShader);
        GLES20.glLinkProgram(mProgram);
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * 画到当前 EGL 表面
     *
     * @param textureBuffer 相机纹理坐标
     * @param textureId     相机处理后的纹理
     * @param markTextureId 水印纹理
     */
    public void draw(FloatBuffer textureBuffer, int width, int height, int textureId, int markTextureId) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(mProgram);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "s_texture"), 0);
        drawTexture(textureId, mirror ? vertexMirrorBuffer : vertexBuffer, textureBuffer);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        drawTexture(markTextureId, vertexBuffer, markTextureBuffer);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glUseProgram(0);
    }

    private void drawTexture(int textureId, FloatBuffer vertices, FloatBuffer coords) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        int positionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
        int coordHandle = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
        vertices.position(0);
        coords.position(0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(coordHandle);
        GLES20.glVertexAttribPointer(coordHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, coords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(coordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void release() {
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        GLES20.glDeleteProgram(mProgram);
    }
}

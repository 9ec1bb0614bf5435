/*
 * A pass-through renderer: the vertex shader forwards positions and texture coordinates, and the
 * fragment shader samples a single sampler2D. init builds the program on the GL thread,
 * onDrawFrame draws a four-vertex triangle strip from the given quad or the default one, and
 * destroy deletes the program. Before init or after destroy, drawing does nothing.
 */
package com.taldevo.display;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 把一张 2D 纹理画满当前视口
 */
public class ImageInputRender {

    private static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "  gl_Position = position;\n"
            + "  textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";
    /**
     * The corners are bottom-left, bottom-right, top-left and top-right in clip space, which is
     * the order a triangle strip needs to cover the viewport with two triangles.
     */
    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private int program;
    private int positionHandle;
    private int coordinateHandle;
    private int textureHandle;
    /**
     * A direct buffer in native byte order, as glVertexAttribPointer requires, with 4 bytes per
     * float.
     */
    private final FloatBuffer cubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();

    public ImageInputRender() {
        // Rewound after filling so GL reads from the first vertex.
        cubeBuffer.put(CUBE).position(0);
    }

    /**
     * 在 GL 线程编译着色器
     */
    public void init() {
        // Needs a current GL context. Attribute and uniform locations can only be looked up after
        // linking.
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        coordinateHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        textureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture");
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * 画 textureId；cube 为空时画满视口
     */
    public void onDrawFrame(int textureId, FloatBuffer cube, FloatBuffer textureBuffer) {
        // program is 0 before init and after destroy.
        if (program == 0 || textureBuffer == null) {
            return;
        }
        FloatBuffer vertices = cube != null ? cube : cubeBuffer;
        GLES20.glUseProgram(program);
        // Rewound because callers may have moved the buffer. Each vertex is two tightly packed
        // floats, so both buffers need at least 8 floats.
        vertices.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(coordinateHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(coordinateHandle);
        // The texture goes on unit 0, and the sampler uniform is set to 0 to match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureHandle, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Attributes are disabled and the texture unbound so this state doesn't carry into other
        // drawing on the same context.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(coordinateHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void destroy() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            // Zeroed so a second destroy and any later draws do nothing.
            program = 0;
        }
    }
}

/*
 * The full-frame quad that draws a texture with a Texture2dProgram, into its frame buffer or onto
 * the screen. It keeps the program, the frame-buffer size and the last texture drawn; nothing is
 * drawn.
 */
package cn.v6.garnetro.gles;

/**
 * 全屏绘制纹理 (可先画到 FBO)
 */
public class FullFrameRect {
    private Texture2dProgram program;
    private int frameBufferWidth;
    private int frameBufferHeight;
    private int lastTextureId;

    public FullFrameRect(Texture2dProgram program) {
        this.program = program;
    }

    public void prepareFrameBuffers(int width, int height) {
        frameBufferWidth = width;
        frameBufferHeight = height;
    }

    /**
     * @param toFrameBuffer 画到 FBO (需先 prepareFrameBuffers) 还是屏幕
     */
    public void drawFrame(int textureId, float[] texMatrix, boolean toFrameBuffer) {
        if (program == null || (toFrameBuffer && frameBufferWidth == 0 && frameBufferHeight == 0)) {
            return;
        }
        lastTextureId = textureId;
    }

    public void release(boolean doEglCleanup) {
        program = null;
        frameBufferWidth = 0;
        frameBufferHeight = 0;
        lastTextureId = 0;
    }
}

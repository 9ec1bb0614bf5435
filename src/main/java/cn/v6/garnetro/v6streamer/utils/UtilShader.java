/*
 * Static GL helpers for compiling shaders, setting texture parameters and creating a
 * texture-backed framebuffer, as used by GL_Mark_Draw. checkGlError throws only when
 * AppDeveloperUtils.isAppDev() returns true, so in other builds GL errors are not reported.
 */
package cn.v6.garnetro.v6streamer.utils;

import android.opengl.GLES20;

import cn.v6.garnetro.v6library.utils.AppDeveloperUtils;

public class UtilShader {
    public static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        checkGlError(-1, "glCompileShader");
        return shader;
    }
    public static void checkGlError(int mPicFragmentShader,String op) {
        if (AppDeveloperUtils.isAppDev()) {
            int error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                throw new RuntimeException(op + ": glError " + error);
            }
        }
    }

    /**
     * Applies to whichever texture is currently bound to GL_TEXTURE_2D: edge clamping on both axes
     * and linear filtering without mipmaps.
     */
    public static void configTexure(){
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        //设置放大过滤为使用纹理中坐标最接近的若干个颜色，通过加权平均算法得到需要绘制的像素颜色
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        //设置缩小过滤为使用纹理中坐标最接近的若干个颜色，通过加权平均算法得到需要绘制的像素颜色
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    }
    //    给fbo生成并绑定到新的纹理上
    public static int produceFboTexure(int fboId, int width, int height) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        int[] textureObjectIds = new int[1];
        GLES20.glGenTextures(1, textureObjectIds, 0);
        checkGlError(-1,"glGenTextures");
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureObjectIds[0]);
        checkGlError(-1,"glBindTexture");
        // Null data allocates an empty width-by-height RGBA texture for the framebuffer to render
        // into.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        configTexure();
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureObjectIds[0], 0);
        checkGlError(-1,"glFramebufferTexture2D");
        // Restores the default framebuffer, but the new texture remains bound to GL_TEXTURE_2D.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return textureObjectIds[0];
    }

}

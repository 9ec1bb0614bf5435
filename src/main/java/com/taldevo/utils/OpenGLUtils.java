/*
 * Creates one external OES texture for a camera preview, sets linear filtering and edge clamping,
 * and returns its id. It needs a current GL context on the calling thread.
 */
package com.taldevo.utils;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * GL 工具：相机预览用的外部 OES 纹理
 */
public class OpenGLUtils {

    /**
     * 在当前 GL 线程创建一个 OES 纹理，返回纹理 id
     */
    public static int getExternalOESTextureID() {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // External OES textures allow only CLAMP_TO_EDGE wrapping. The new texture is still bound
        // when the method returns.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return texture[0];
    }
}

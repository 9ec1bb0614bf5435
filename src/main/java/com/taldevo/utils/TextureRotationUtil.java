/*
 * Each array holds one (s, t) pair per quad vertex. The mirror swaps s between 0 and 1 at every
 * vertex, which flips the image horizontally.
 */
package com.taldevo.utils;

/**
 * 纹理坐标：前置摄像头用 FACE_TEXTURE_BUFFER，后置用左右翻转的 FACE_TEXTURE_BUFFER_MIRROR
 */
public class TextureRotationUtil {

    public static final float[] FACE_TEXTURE_BUFFER = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    public static final float[] FACE_TEXTURE_BUFFER_MIRROR = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };
}

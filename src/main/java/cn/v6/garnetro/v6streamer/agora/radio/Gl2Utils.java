/*
 * Static helpers that build 4x4 float matrices through android.opengl.Matrix: a fresh identity
 * matrix and an in-place flip of the x and y axes.
 */
package cn.v6.garnetro.v6streamer.agora.radio;

import android.opengl.Matrix;

/**
 * GL 变换矩阵工具
 */
public class Gl2Utils {

    /**
     * 单位矩阵
     */
    public static float[] getOriginalMatrix() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    /**
     * 沿 x / y 轴翻转, 直接修改并返回传入的矩阵
     */
    public static float[] flip(float[] m, boolean x, boolean y) {
        // With neither flag set, m comes back untouched; flip(m, true, false) scales x by -1,
        // mirroring left to right.
        if (x || y) {
            Matrix.scaleM(m, 0, x ? -1 : 1, y ? -1 : 1, 1);
        }
        return m;
    }
}

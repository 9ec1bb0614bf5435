/*
 * Delegates to Gl2Utils, so each call returns a new identity matrix.
 */
package cn.v6.garnetro.v6streamer.agora.radio;

/**
 * 推给编码器的纹理变换矩阵
 */
public class MatrixUtils {

    public static float[] getOriginalMatrix() {
        return Gl2Utils.getOriginalMatrix();
    }
}

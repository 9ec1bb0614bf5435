/*
 * Plain stand-in for the GL filter that draws a texture into the bound frame buffer: the GL renderer
 * is not rebuilt. It keeps the texture and the matrix it is given and which texture it last drew;
 * nothing is compiled or drawn.
 */
package cn.v6.garnetro.v6streamer.agora.radio;

import android.content.res.Resources;

/**
 * 纹理绘制滤镜
 */
public abstract class AFilter {
    protected final Resources mRes;
    private int textureId;
    private float[] matrix;
    private boolean created;
    private int drawnTextureId;

    public AFilter(Resources res) {
        mRes = res;
    }

    public void create() {
        created = true;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    /**
     * 绘制当前纹理; 未 create 时不绘制
     */
    public void draw() {
        if (created && matrix != null) {
            drawnTextureId = textureId;
        }
    }

    public void release() {
        created = false;
        textureId = 0;
        drawnTextureId = 0;
    }
}

package cn.v6.garnetro.avsolution.player;

import android.content.Context;
import android.view.SurfaceView;

/**
 * 软解播放的画面。原来由原生解码库把 YUV 帧经 OpenGL ES 画上来，这里没有那个库：
 * PlayerManager 的系统播放器直接把画面画在这块 SurfaceView 上（替身，不做颜色转换）。
 */
public class GLESYUVRenderer extends SurfaceView {

    public GLESYUVRenderer(Context context) {
        super(context);
    }
}

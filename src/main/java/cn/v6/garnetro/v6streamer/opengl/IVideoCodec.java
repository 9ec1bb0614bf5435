package cn.v6.garnetro.v6streamer.opengl;

import java.nio.FloatBuffer;

/**
 * Receives each rendered frame as a texture plus texture coordinates and reports the encoder frame
 * size.
 */
public interface IVideoCodec {

    /**
     * drawFrame 绘制，回调输出的纹理
     * @param texture_id 纹理id
     * @param textureBuffer 纹理坐标
     */
    void onDrawFrame(int texture_id, FloatBuffer textureBuffer);

    /**
     * 获取编码时的视频画面宽度
     * @return 视频画面宽度
     */
    int getCodecWidth();

    /**
     * 获取编码时的视频画面高度
     * @return 视频画面高度
     */
    int getCodecHeight();
}

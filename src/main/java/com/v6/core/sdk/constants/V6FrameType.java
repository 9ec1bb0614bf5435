package com.v6.core.sdk.constants;

/**
 * 外部视频帧的格式
 */
public class V6FrameType {
    /** 2D 纹理 */
    public static final int V6_FORMAT_TEXTURE_2D = 10;
}

/*
 * A plain mutable holder: every field is public and set directly, with no checks.
 */
package com.v6.core.sdk.bean;

import android.opengl.EGLContext;

/**
 * 推给多人视频引擎的外部视频帧
 */
public class V6ExternalVideoFrame {
    public int format;
    public long timeStamp;
    public int stride;
    public int height;
    public int textureID;
    public EGLContext eglContext14;
    public float[] transform;
}

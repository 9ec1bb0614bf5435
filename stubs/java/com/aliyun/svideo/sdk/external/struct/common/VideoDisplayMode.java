package com.aliyun.svideo.sdk.external.struct.common;

/**
 * Stand-in for the Aliyun short video SDK's display modes, written for this program: SCALE fits
 * the picture inside, FILL crops it to cover.
 */
public enum VideoDisplayMode {
    SCALE,
    FILL
}

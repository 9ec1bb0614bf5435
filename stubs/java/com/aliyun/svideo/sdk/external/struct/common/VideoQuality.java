package com.aliyun.svideo.sdk.external.struct.common;

/**
 * Stand-in for the Aliyun short video SDK's quality levels, written for this program, best first.
 */
public enum VideoQuality {
    SSD,
    HD,
    SD,
    LD,
    PD,
    EPD
}

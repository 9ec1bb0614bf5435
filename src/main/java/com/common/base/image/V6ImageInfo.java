/*
 * Holder filled by V6ImageLoader; w and h stay 0 wherever it sets only uri and path.
 */
package com.common.base.image;

import android.net.Uri;

/**
 * 一张图片的地址, 本地缓存文件路径和宽高
 */
public class V6ImageInfo {

    public Uri uri;

    /**
     * 本地文件路径, 没有本地文件时为空
     */
    public String path;

    public int w;

    public int h;

    public String getPath() {
        return path;
    }
}

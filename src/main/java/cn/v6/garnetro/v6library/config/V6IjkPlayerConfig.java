/*
 * Builds a play address from a stream server address and a stream name.
 */
package cn.v6.garnetro.v6library.config;

import android.text.TextUtils;

/**
 * 播放地址：流服务器地址加流名
 */
public class V6IjkPlayerConfig {

    private V6IjkPlayerConfig() {
    }

    public static String getPlayerAddress(String address, String flv) {
        // A null or empty address returns flv as it is, even when flv is null too.
        if (TextUtils.isEmpty(address)) {
            return flv;
        }
        if (TextUtils.isEmpty(flv)) {
            return address;
        }
        return address.endsWith("/") ? address + flv : address + "/" + flv;
    }
}

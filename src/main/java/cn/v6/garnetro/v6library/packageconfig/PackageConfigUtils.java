/*
 * Reads per-build settings from the application's manifest meta-data through ContextHolder's
 * context. It returns "" when a key, the meta-data bundle or the package itself can't be found.
 * Each getter reads one key, and the small-video path is a fixed relative directory.
 */
package cn.v6.garnetro.v6library.packageconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;

/**
 * 各发行包的配置：第三方服务的应用 id 与登录签名串取自清单中的 meta-data，没有配置时为空串
 */
public class PackageConfigUtils {

    private PackageConfigUtils() {
    }

    private static String metaData(String name) {
        Context context = ContextHolder.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            // Non-string meta-data such as a number is returned as its String.valueOf text; e.g.
            // an integer 12345 becomes "12345".
            Object value = bundle == null ? null : bundle.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 第三方登录（如 wx）的签名串
     */
    public static String getLoginKey(String type) {
        // The type is upper-cased to form the key; e.g. "wx" reads LOGIN_KEY_WX.
        return metaData("LOGIN_KEY_" + type.toUpperCase());
    }

    /**
     * 第三方登录时上报的客户端版本
     */
    public static String getClientver(String type) {
        return AppInfoUtils.getAppVersFion();
    }

    public static String getMiPushAppId() {
        return metaData("MIPUSH_APPID");
    }

    public static String getMiPushAppKey() {
        return metaData("MIPUSH_APPKEY");
    }

    public static String getBuglyAppId() {
        return metaData("BUGLY_APPID");
    }

    public static String getUmengAppKey() {
        return metaData("UMENG_APPKEY");
    }

    /**
     * 小视频文件在根目录下的相对目录
     */
    public static String getSmallVideoPath() {
        return "smallvideo/";
    }
}

/*
 * Reads the build's channel number once from the application meta-data and caches it in sChannel.
 * Each channel predicate checks whether that cached value is in a fixed set. The audit-version
 * check also reads a boolean flag from LocalKVDataStore, and isVivo looks only at the device
 * manufacturer, not the channel.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 渠道号：取自清单中的 meta-data CHANNEL_NUM；特殊渠道按渠道号判断
 */
public class ChannelUtil {

    private static final String META_CHANNEL = "CHANNEL_NUM";
    private static final String KEY_AUDIT_VERSION = "channel_audit_version";

    /** 十六（ShiLiu）包的特殊渠道 */
    private static final Set<String> SHILIU_SPECIAL_CHANNELS = new HashSet<>(Arrays.asList("1601", "1602"));
    /** 联运渠道 */
    private static final Set<String> LIANYUN_SPECIAL_CHANNELS = new HashSet<>(Arrays.asList("1701", "1702"));
    private static final Set<String> LIANYUN_SPECIAL_CHANNELS2 = new HashSet<>(Arrays.asList("1703"));
    private static final Set<String> VIVO_CHANNELS = new HashSet<>(Arrays.asList("1058"));

    /**
     * Null until the first getChannelNum call. After that it holds the channel or an empty string,
     * never null.
     */
    private static String sChannel;

    private ChannelUtil() {
    }

    /**
     * synchronized so that concurrent first calls query the package manager once and all see the
     * same cached value.
     */
    public static synchronized String getChannelNum() {
        if (sChannel == null) {
            String channel = "";
            Context context = ContextHolder.getContext();
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null && metaData.get(META_CHANNEL) != null) {
                    // String.valueOf accepts whatever type the meta-data holds. A purely numeric
                    // manifest value is stored as an Integer, so it is converted to text here.
                    channel = String.valueOf(metaData.get(META_CHANNEL));
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e("ChannelUtil", "getChannelNum: " + e.getMessage());
            }
            // The value is cached even when empty, so a failed lookup is not retried for the life
            // of the process.
            sChannel = channel;
        }
        return sChannel;
    }

    public static boolean isShiLiuSpecialChannel() {
        return SHILIU_SPECIAL_CHANNELS.contains(getChannelNum());
    }

    /**
     * 特殊渠道的审核包（审核标记由服务端配置写入）
     */
    public static boolean isShiLiuSpecialChannelAuditVersion() {
        // The check short-circuits: the stored flag is read only for the special channels, with
        // false passed as its default.
        return isShiLiuSpecialChannel() && (boolean) LocalKVDataStore.get(KEY_AUDIT_VERSION, false);
    }

    public static boolean isLianYunSpecialChannel() {
        return LIANYUN_SPECIAL_CHANNELS.contains(getChannelNum());
    }

    public static boolean isLianYunSpecialChannel2() {
        return LIANYUN_SPECIAL_CHANNELS2.contains(getChannelNum());
    }

    public static boolean isVivoChannel() {
        return VIVO_CHANNELS.contains(getChannelNum());
    }

    /**
     * vivo 手机
     */
    public static boolean isVivo() {
        // equalsIgnoreCase matches the manufacturer string in any letter case.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

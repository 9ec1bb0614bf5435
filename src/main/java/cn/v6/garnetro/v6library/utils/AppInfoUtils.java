/*
 * Reads app and device details for other code. These are the install UUID, stored in
 * LocalKVDataStore and cached in memory, the version name and code from PackageManager, build
 * fields, and the current process name. getAppInfo joins several of these with the channel from
 * ChannelUtil into one JSON string. Most methods get their Context from ContextHolder.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 应用与设备信息
 */
public class AppInfoUtils {

    private static final String KEY_UUID = "app_uuid";
    private static final String XIUCHANG_PACKAGE_NAME = "cn.v6.xiuchang";

    /**
     * Set by the first getUUID call and reused afterwards; access goes through that synchronized
     * method.
     */
    private static String sUUID;

    private AppInfoUtils() {
    }

    /**
     * 本机安装的唯一标识，第一次取时生成并保存
     */
    public static synchronized String getUUID() {
        if (sUUID == null) {
            String uuid = (String) LocalKVDataStore.get(KEY_UUID, "");
            // An empty stored value means none was saved yet, so a random UUID is generated and
            // stored. Later calls return the cached value.
            if (uuid.length() == 0) {
                uuid = UUID.randomUUID().toString();
                LocalKVDataStore.put(KEY_UUID, uuid);
            }
            sUUID = uuid;
        }
        return sUUID;
    }

    public static String getDeviceId() {
        return getUUID();
    }

    private static PackageInfo getPackageInfo() {
        Context context = ContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives null, which getAppVersFion turns into an empty string and
            // getAppCode into 0.
            return null;
        }
    }

    public static String getAppVersFion() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getAppCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageName() {
        return ContextHolder.getContext().getPackageName();
    }

    public static boolean isXiuChangPackageName() {
        // True only when the running package name equals the fixed constant exactly.
        return XIUCHANG_PACKAGE_NAME.equals(getPackageName());
    }

    public static String getAppName(Context context) {
        // A null context falls back to ContextHolder's; the label comes from the package manager
        // and is turned into a string with String.valueOf.
        Context ctx = context != null ? context : ContextHolder.getContext();
        return String.valueOf(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()));
    }

    /**
     * 客户端信息（ic）：版本、渠道、设备与系统
     */
    public static String getAppInfo() {
        // Uses short keys, such as av for the version name and cv for the channel number. If a
        // JSONException occurs, it is logged and the object is returned with the keys added before
        // it.
        JSONObject info = new JSONObject();
        try {
            info.put("av", getAppVersFion());
            info.put("code", getAppCode());
            info.put("cv", ChannelUtil.getChannelNum());
            info.put("uuid", getUUID());
            info.put("brand", getDeviceBrand());
            info.put("model", getDeviceModel());
            info.put("os", "android");
            info.put("osv", getSystemVersion());
        } catch (JSONException e) {
            LogUtils.e("AppInfoUtils", "getAppInfo: " + e.getMessage());
        }
        return info.toString();
    }

    public static boolean isXiaomi() {
        // Compares Build.MANUFACTURER against a fixed name, ignoring case.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceVersion() {
        // Returns the same release string as getSystemVersion.
        return Build.VERSION.RELEASE;
    }

    public static String getCurrentProcessName() {
        // API 28 and later read the name directly; older versions search the running processes for
        // this process id.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) ContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        }
        // Falls back to the package name, which is the default name of an app's main process, when
        // the lookup finds nothing.
        return getPackageName();
    }
}

/*
 * Static checks used to pick layouts. The foldable flag is computed once, at class load, from the
 * device model string. The tablet and landscape tests read the activity's current configuration
 * and return false for a null activity.
 */
package com.common.base.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;

/**
 * 按设备区分布局: 平板, 横屏, 折叠屏
 */
public class DeviceFilterUtils {

    /**
     * 折叠屏机型的型号前缀
     */
    private static final String[] FOLDABLE_MODEL_PREFIXES = {
            "SM-F9", "SM-F7", "TAH-", "TET-", "PAL-", "ALT-", "MGI-", "22061218C", "PEUM00", "V2178A"
    };

    /**
     * 当前设备是否为折叠屏机型
     */
    public static boolean isFoldableDevice = isFoldableModel(Build.MODEL);

    /**
     * Case-sensitive prefix match, and a null model counts as not foldable. For example, "PEUM00X"
     * starts with "PEUM00", so it gives true.
     */
    private static boolean isFoldableModel(String model) {
        if (model == null) {
            return false;
        }
        for (String prefix : FOLDABLE_MODEL_PREFIXES) {
            if (model.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 最小宽度不小于 600dp 的设备视为平板
     */
    public static boolean isDeviceTablet(Activity activity) {
        // smallestScreenWidthDp does not change with rotation, so a tablet counts as a tablet in
        // both orientations.
        return activity != null && activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isDeviceLandScape(Activity activity) {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTabletLandScape(Activity activity) {
        return isDeviceTablet(activity) && isDeviceLandScape(activity);
    }
}

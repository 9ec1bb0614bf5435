/*
 * Turns 0–100 slider values, keyed by the strings "1" and "3" to "6", into scaled floats stored
 * under integer keys in one SparseArray, which the getter returns as is.
 */
package cn.v6.garnetro.v6streamer;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * 商汤美颜特殊参数
 */

public class STBeautifyParamHelp {
    // 美白
    public static final int WHITEN_STRENGTH_DEFVALUE = 40;
    // 磨皮
    public static final int SMOOTH_STRENGTH_DEFVALUE = 40;
    // 红润
    public static final int REDDEN_STRENGTH_DEFVALUE = 0;
    // 美眼
    public static final int ENLARGE_EYE_RATIO_DEFVALUE = 0;
    // 瘦脸
    public static final int SHRINK_FACE_RATIO_DEFVALUE = 0;

    /**
     * This same instance is filled on every call and handed out by getStBeautifyParam, so callers
     * holding it see later updates.
     */
    private SparseArray<Float> beautyParams = new SparseArray<>();

    /**
     * 调整动态参数，取固定值：
     * 将百分比进度按各自系数换算为美颜参数，参数 7 固定为 0
     */
    public void setEffectParamsOnAbsolute(HashMap<String, Integer> hashMap) {
        // Each value is divided by 100, then multiplied by its own factor: a slider at 40 for key
        // "3" gives 40/100*0.7 = 0.28. A key missing from the map throws NullPointerException on
        // intValue().
        beautyParams.put(1, hashMap.get("1").intValue() / 100f * 0.2f);
        beautyParams.put(3, hashMap.get("3").intValue() / 100f * 0.7f);
        beautyParams.put(5, hashMap.get("5").intValue() / 100f * 0.15f);
        beautyParams.put(6, hashMap.get("6").intValue() / 100f * 0.1f);

        beautyParams.put(4, hashMap.get("4").intValue() / 100f * 0.42f);

        beautyParams.put(7, 0f);
    }

    public SparseArray<Float> getStBeautifyParam() {
        return beautyParams;
    }
}

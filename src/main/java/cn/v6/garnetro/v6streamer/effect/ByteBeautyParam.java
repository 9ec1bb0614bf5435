package cn.v6.garnetro.v6streamer.effect;

import android.util.SparseArray;

import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 美颜参数：美白 1000、磨皮 1001、锐化 1002、瘦脸 1003、大眼 1004，进度 0-100，交给特效插件时为 0-1。
 * 用户在美颜面板保存的进度覆盖默认值。
 */
public class ByteBeautyParam {

    private static final int[] EFFECT_KEYS = {1000, 1001, 1002, 1003, 1004};
    private static final int[] DEFAULT_PROGRESS = {50, 50, 30, 20, 20};

    /**
     * 用户保存过的进度，没有保存的用默认值
     */
    public SparseArray<Float> getDefaultEffectParams() {
        Map<String, Integer> progress = defaultProgress();
        SharedPreferencesUtils.get(progress);
        return toParams(progress);
    }

    /**
     * 用户保存过的进度 (0-100)，没有保存的用默认值，按效果键
     */
    public HashMap<Integer, Integer> getDefaultEffect() {
        Map<String, Integer> progress = defaultProgress();
        SharedPreferencesUtils.get(progress);
        HashMap<Integer, Integer> effect = new HashMap<>();
        for (Map.Entry<String, Integer> entry : progress.entrySet()) {
            effect.put(Integer.parseInt(entry.getKey()), entry.getValue());
        }
        return effect;
    }

    /**
     * 默认进度，不看用户保存的值
     */
    public SparseArray<Float> getDefaultEffectParamsNoCache() {
        return toParams(defaultProgress());
    }

    private static Map<String, Integer> defaultProgress() {
        Map<String, Integer> progress = new LinkedHashMap<>();
        for (int i = 0; i < EFFECT_KEYS.length; i++) {
            progress.put(String.valueOf(EFFECT_KEYS[i]), DEFAULT_PROGRESS[i]);
        }
        return progress;
    }

    private static SparseArray<Float> toParams(Map<String, Integer> progress) {
        SparseArray<Float> params = new SparseArray<>();
        for (Map.Entry<String, Integer> entry : progress.entrySet()) {
            params.put(Integer.parseInt(entry.getKey()), entry.getValue() / 100f);
        }
        return params;
    }
}

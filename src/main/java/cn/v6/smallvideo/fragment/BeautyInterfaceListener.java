/*
 * Keeps the latest beauty values from the slider callbacks and applies them only when tracking
 * stops. At that point STBeautifyParamHelp converts the map, and one EffectEvent is posted on the
 * shared bus per key/value pair.
 */
package cn.v6.smallvideo.fragment;

import android.util.SparseArray;

import cn.v6.garnetro.v6streamer.BeautyTrackInterface;
import cn.v6.garnetro.v6streamer.STBeautifyParamHelp;
import cn.v6.garnetro.v6streamer.effect.EffectEvent;

import com.common.bus.V6RxBus;

import java.util.HashMap;

/**
 * 美颜框的滑条: 记下最新的五项美颜值, 松手时换算成美颜参数, 作为美颜事件交给录制页的相机画面
 */
final class BeautyInterfaceListener implements BeautyTrackInterface {

    private final RecordFragment fragment;
    private HashMap<String, Integer> beautyParam;

    BeautyInterfaceListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setBeautyParm(HashMap<String, Integer> param) {
        // Stores the caller's map itself, not a copy. Later changes the caller makes to it show up
        // at the next stop.
        beautyParam = param;
    }

    @Override
    public void stopTrackingBeauty() {
        // 录制页已关闭时不再调整画面
        if (beautyParam == null || fragment.getActivity() == null) {
            return;
        }
        STBeautifyParamHelp help = new STBeautifyParamHelp();
        help.setEffectParamsOnAbsolute(beautyParam);
        SparseArray<Float> params = help.getStBeautifyParam();
        // Walks SparseArray indexes from 0 to size-1. An empty result posts nothing.
        for (int i = 0; i < params.size(); i++) {
            V6RxBus.INSTANCE.postEvent(new EffectEvent(params.keyAt(i), params.valueAt(i)));
        }
    }
}

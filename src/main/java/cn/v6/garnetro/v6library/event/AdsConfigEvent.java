package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 广告位显示控制: isHide 为 true 时隐藏房间广告(弹窗、礼物盒打开时), false 时恢复
 */
public class AdsConfigEvent extends BaseEvent {

    private final boolean isHide;

    public AdsConfigEvent(boolean isHide) {
        this.isHide = isHide;
    }

    public boolean isHide() {
        return isHide;
    }
}

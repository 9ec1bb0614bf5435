package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 交友中心弹窗的状态: isTrue 为 true 时刷新交友数据, false 时关闭页面
 */
public class TalkRadioCenterDialogState extends BaseEvent {

    private final boolean isTrue;

    public TalkRadioCenterDialogState(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public boolean isTrue() {
        return isTrue;
    }
}

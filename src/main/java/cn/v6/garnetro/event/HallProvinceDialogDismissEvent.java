/*
 * A signal with no payload; the explicit constructor takes no arguments.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 大厅省份选择弹窗已关闭
 */
public class HallProvinceDialogDismissEvent extends BaseEvent {

    public HallProvinceDialogDismissEvent() {
    }
}

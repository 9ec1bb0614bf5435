/*
 * Carries one OutdoorPreviewUserState on the bus as a BaseEvent; the state is set in the
 * constructor and is only read back.
 */
package cn.v6.program.event;

import com.common.bus.BaseEvent;

import cn.v6.callv2.bean.OutdoorPreviewUserState;

/**
 * 户外节目连线的预览窗: state "1" 打开预览
 */
public class OutdoorPreviewWindowEvent extends BaseEvent {
    private final OutdoorPreviewUserState outdoorPreviewUserState;

    public OutdoorPreviewWindowEvent(OutdoorPreviewUserState outdoorPreviewUserState) {
        this.outdoorPreviewUserState = outdoorPreviewUserState;
    }

    public OutdoorPreviewUserState getOutdoorPreviewUserState() {
        return outdoorPreviewUserState;
    }
}

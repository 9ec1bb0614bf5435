/*
 * Carries the seat number to preselect when the sofa dialog opens.
 */
package cn.v6.chat.event;

import com.common.bus.BaseEvent;

/**
 * 打开沙发弹窗, site 为要抢的座位
 */
public class OpenSofaDialogEvent extends BaseEvent {
    private final int site;

    public OpenSofaDialogEvent(int site) {
        this.site = site;
    }

    public int getSite() {
        return site;
    }
}

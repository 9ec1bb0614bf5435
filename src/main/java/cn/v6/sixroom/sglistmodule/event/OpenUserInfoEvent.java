/*
 * Immutable bus event holding the uid whose card the dialog should open.
 */
package cn.v6.sixroom.sglistmodule.event;

import com.common.bus.BaseEvent;

/**
 * 榜单里点了用户 (按页面的 holder id 发): 粉丝榜弹窗打开这个用户的资料卡
 */
public class OpenUserInfoEvent extends BaseEvent {
    private final String uid;

    public OpenUserInfoEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}

/*
 * Immutable bus event carrying only the uid whose page is to be opened.
 */
package cn.v6.sixroom.sglistmodule.event;

import com.common.bus.BaseEvent;

/**
 * 排行榜里点了用户的昵称: 打开这个用户的个人页
 */
public class OpenUserInfoActivityPageEvent extends BaseEvent {

    private final String uid;

    public OpenUserInfoActivityPageEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}

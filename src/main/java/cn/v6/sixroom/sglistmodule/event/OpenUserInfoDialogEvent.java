/*
 * Immutable bus event with all three values fixed at construction; from is a free string, so the
 * receiver decides which sources it recognizes.
 */
package cn.v6.sixroom.sglistmodule.event;

import com.common.bus.BaseEvent;

/**
 * 打开用户资料卡: 是否主播本人, 从哪里打开 (如 "roomRank")
 */
public class OpenUserInfoDialogEvent extends BaseEvent {
    private final String uid;
    private final boolean isAnchor;
    private final String from;

    public OpenUserInfoDialogEvent(String uid, boolean isAnchor, String from) {
        this.uid = uid;
        this.isAnchor = isAnchor;
        this.from = from;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnchor() {
        return isAnchor;
    }

    public String getFrom() {
        return from;
    }
}

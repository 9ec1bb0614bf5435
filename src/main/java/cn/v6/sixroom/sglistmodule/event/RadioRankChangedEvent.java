/*
 * Unlike the module's other events, this one does not extend BaseEvent; it pairs a rank type with
 * the users whose rank changed.
 */
package cn.v6.sixroom.sglistmodule.event;

import java.util.List;

import cn.v6.sixroom.sglistmodule.bean.RadioRankChangedBean;

/**
 * 语音房 type 这个榜单上名次变了的用户 (经 EventManager 通知)
 */
public class RadioRankChangedEvent {

    private final int type;
    /**
     * Stored as given and not copied, so later changes to the caller's list show through.
     */
    private final List<RadioRankChangedBean> changedList;

    public RadioRankChangedEvent(int type, List<RadioRankChangedBean> changedList) {
        this.type = type;
        this.changedList = changedList;
    }

    public int getType() {
        return type;
    }

    public List<RadioRankChangedBean> getChangedList() {
        return changedList;
    }
}

/*
 * Sorts group members into three GroupMemberInfoBean lists: all members, those without a fans
 * badge, and those who have not spoken in 15 days. Nothing here links the three lists, so each one
 * is set separately and must be null-checked separately.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群成员列表: 全部、未佩戴粉丝牌、15 天未发言
 */
public class GroupMemberBean implements Serializable {
    private List<GroupMemberInfoBean> list;
    private List<GroupMemberInfoBean> noInFansbadge;
    private List<GroupMemberInfoBean> msg15DayAgo;

    public List<GroupMemberInfoBean> getList() {
        return list;
    }

    public void setList(List<GroupMemberInfoBean> list) {
        this.list = list;
    }

    public List<GroupMemberInfoBean> getNoInFansbadge() {
        return noInFansbadge;
    }

    public void setNoInFansbadge(List<GroupMemberInfoBean> noInFansbadge) {
        this.noInFansbadge = noInFansbadge;
    }

    public List<GroupMemberInfoBean> getMsg15DayAgo() {
        return msg15DayAgo;
    }

    public void setMsg15DayAgo(List<GroupMemberInfoBean> msg15DayAgo) {
        this.msg15DayAgo = msg15DayAgo;
    }
}

/*
 * Tracks selection for one group of recipients: its title, member count, number selected, and
 * whether the whole group is selected. A single pick changes the count by a delta, while a
 * whole-group toggle resets the count outright.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群发选人时的一组(全部/管理/粉丝/好友/关注)
 */
public class GroupMessagingGroupBean implements Serializable {
    private String titleName;
    private int groupUserCount;
    private int selectCount;
    private boolean childeSelectAll;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getGroupUserCount() {
        return groupUserCount;
    }

    public void setGroupUserCount(int groupUserCount) {
        this.groupUserCount = groupUserCount;
    }

    public int getSelectUserCount() {
        return selectCount;
    }

    /**
     * 选中或取消一人: change 为 1 或 -1
     */
    public void setSelectCount(int change) {
        // Adds the delta instead of assigning it: a count of 3 with change -1 gives 2. The value
        // is not clamped here, and childeSelectAll is left unchanged.
        this.selectCount += change;
    }

    public boolean isSelectAll() {
        return childeSelectAll;
    }

    public void setChildeSelectAll(boolean childeSelectAll) {
        this.childeSelectAll = childeSelectAll;
    }

    /**
     * 整组选中或取消: 选中数随之为组内人数或 0
     */
    public void setGroupSelectAll(boolean selectAll) {
        this.childeSelectAll = selectAll;
        // A group of 8 that is selected gives selectCount 8, and deselecting it gives 0. Set
        // groupUserCount before this call, because its value is copied at this moment.
        this.selectCount = selectAll ? groupUserCount : 0;
    }
}

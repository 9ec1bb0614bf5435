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

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public boolean isSelectAll() {
        return childeSelectAll;
    }

    public void setSelectAll(boolean childeSelectAll) {
        this.childeSelectAll = childeSelectAll;
    }
}

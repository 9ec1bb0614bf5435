/*
 * Carries the id of the group whose announcement changed, in a mutable public field. The
 * read-state codes are the strings "0" and "1", so they must be compared with equals rather than
 * ==.
 */
package cn.v6.im6moudle.event;

import java.io.Serializable;

/**
 * <p>Title:群公告事件 </p>
 *
 */
public class GroupAnnouncementEvent implements Serializable {

    public static final String ANNOUNCEMENT_STATE_READ = "0"; // 已读
    public static final String ANNOUNCEMENT_STATE_UNREAD = "1"; // 未读
    public String gid; // groupid

    public GroupAnnouncementEvent(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}

/*
 * Holds only string constants that name group notice kinds: member and admin added or removed,
 * group deletion, invite review results, applying, leaving, being kicked, and picture or name
 * updates. The class has no fields or methods.
 */
package cn.v6.im6moudle.event;

public class GroupNoticeEvent {
    /**
     * The values are case-sensitive strings. agree and refuse equal the action strings in
     * FriendRelationChangedEvent, so a bare value does not show which kind of event it came from.
     */
    public static final String GROUP_NOTICE_USER_ADD = "userAdd";
    public static final String GROUP_NOTICE_USER_REDUCE = "userReduce";
    public static final String GROUP_NOTICE_ADMIN_ADD = "adminAdd";
    public static final String GROUP_NOTICE_ADMIN_REDUCE = "adminReduce";
    public static final String GROUP_NOTICE_DELGROUP = "delGroup";//踢群 删除群
    /**
     * 邀请入群审核同意
     */
    public static final String GROUP_NOTICE_AGREE = "agree";
    /**
     * 邀请入群审核拒绝
     */
    public static final String GROUP_NOTICE_REFUSE = "refuse";
    /**
     * 邀请入群，申请入群中
     */
    public static final String GROUP_NOTICE_APPLYING = "applying";
    /**
     * 主动退群
     */
    public static final String GROUP_NOTICE_ACTIVEEXIT = "activeExit";
    /**
     * 被人踢了
     */
    public static final String GROUP_NOTICE_BEINGKICKED = "beingKicked";
    /**
     * 更新群头像
     */
    public static final String GROUP_NOTICE_UPDATEPIC = "updatePic";
    /**
     * 更新群名
     */
    public static final String GROUP_NOTICE_UPDATENAME = "updateName";
}

/*
 * Callbacks for a group info screen to receive the member list and a mute status message.
 */
package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.im6moudle.bean.GroupMemberBean;

/**
 * <pre>
 * 当前类注释:
 * 群信息的View接口
 * </pre>
 */
public interface IM6GroupInfoIView {

    void setMemberData(GroupMemberBean memberData);

    void setGroupMuteStatus(String message);
}

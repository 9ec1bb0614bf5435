/*
 * Declares the two callbacks a group contact screen implements to receive group info and the group
 * member list.
 */
package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;

/**
 * <pre>
 * 当前类注释:
 * 个人信息联系资料的View接口
 * </pre>
 */
public interface IM6GroupContactIView {

    void setGroupInfoData(GroupInfoBean groupInfoBean);

    void setGroupMemberData(GroupMemberBean groupMemberBean);
}

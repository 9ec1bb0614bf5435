/*
 * Callbacks for a group member screen: member data, plus three no-argument success notices for
 * member removal and admin changes.
 */
package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.im6moudle.bean.GroupMemberBean;

/**
 * <pre>
 * 当前类注释:
 * 群成员的View接口
 * </pre>
 */
public interface IM6GroupMemberIView {

    void setMemberData(GroupMemberBean groupMemberBean);

    void removeMemberSuccess();

    void removeAdminSuccess();

    void addAdminSuccess();
}

/*
 * Callbacks for a group notice screen: notice data, a refresh after removal, failure dialogs for
 * invitations and applications, and loadStatus flagged with whether it was a load-more.
 */
package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.im6moudle.bean.GroupNoticeBean;

/**
 * <pre>
 * 当前类注释:
 * 群通知的View接口
 * </pre>
 */
public interface IM6GroupNoticeIView {

    void setNoticeData(GroupNoticeBean groupNoticeBean);

    /**
     * 删除公告成功之后，刷新
     */
    void removeItem();

    /**
     * 邀请或者接受邀请失败的Toast
     */
    void showInvitationFailDialog();

    void showApplyFailDialog();
    /**
     *  加载状态
     */

    void loadStatus(boolean isLoadMore);
}

/*
 * Single callback delivering group info to the group initialisation screen.
 */
package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.garnetro.v6library.bean.GroupInfoBean;

/**
 * <pre>
 * 当前类注释:
 * 初始化群聊的View接口
 * </pre>
 */
public interface IM6GroupInitialIView {

    void setGroupInfoData(GroupInfoBean groupInfoBean);
}

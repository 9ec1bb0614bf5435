/*
 * Single callback delivering group info to the invite-friends screen.
 */
package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.garnetro.v6library.bean.GroupInfoBean;

/**
 * @description: 邀请好友
 */
public interface IM6GroupShareIView {
    void setGroupInfoData(GroupInfoBean groupInfoBean);
}

/*
 * View callbacks that return sender and actor SimpleUserInfoBean details, with loading toggles.
 */
package cn.v6.voicechat.mvp.interfaces;

import cn.v6.voicechat.bean.SimpleUserInfoBean;

public interface OrderRewardDetailViewable {

    void onBackSenderInfo(SimpleUserInfoBean bean);
    void onBackActorInfo(SimpleUserInfoBean bean);
    void showLoading();
    void hideLoading();
}

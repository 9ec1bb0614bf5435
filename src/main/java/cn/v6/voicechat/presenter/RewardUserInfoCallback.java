/*
 * Delivers the other party's info for a reward detail page. If the login sid equals the type given
 * at construction, the bean goes to onBackActorInfo, otherwise to onBackSenderInfo; both error
 * hooks only hide loading.
 */
package cn.v6.voicechat.presenter;

import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.bean.SimpleUserInfoBean;
import cn.v6.voicechat.engine.CallBack;

/**
 * 打赏详情里另一方的信息：登录者是打赏对象（type）时取到的是打赏者，否则是声优。
 */
final class RewardUserInfoCallback implements CallBack<SimpleUserInfoBean> {

    private final OrderRewardDetailPresenter presenter;
    private final String type;

    RewardUserInfoCallback(OrderRewardDetailPresenter presenter, String type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void handleInfo(SimpleUserInfoBean bean) {
        presenter.view.hideLoading();
        // A null type never matches and falls to the sender method.
        if (VoiceUserInfoUtils.getLoginSid().equals(type)) {
            presenter.view.onBackActorInfo(bean);
        } else {
            presenter.view.onBackSenderInfo(bean);
        }
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        presenter.view.hideLoading();
    }

    @Override
    public void error(int errMsgId) {
        presenter.view.hideLoading();
    }
}

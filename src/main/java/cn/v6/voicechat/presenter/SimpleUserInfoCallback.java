/*
 * Passes the fetched basic user info straight to the presenter's view; server and network errors
 * are dropped with no call to the view.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.SimpleUserInfoBean;
import cn.v6.voicechat.engine.CallBack;

/**
 * 用户的基本信息（yl-profile-userinfo.php）交给页面；出错时页面保持原样。
 */
final class SimpleUserInfoCallback implements CallBack<SimpleUserInfoBean> {

    private final SimpleUserInfoPresenter presenter;

    SimpleUserInfoCallback(SimpleUserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleInfo(SimpleUserInfoBean bean) {
        presenter.view.handleData(bean);
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
    }

    @Override
    public void error(int errMsgId) {
    }
}

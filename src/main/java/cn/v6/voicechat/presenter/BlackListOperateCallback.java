/*
 * Passes the block or unblock response to the presenter's view after hiding loading. Server errors
 * keep their code and message; a network error id becomes its decimal string plus the message
 * looked up for it.
 */
package cn.v6.voicechat.presenter;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.engine.CallBack;

/**
 * 拉黑或移出黑名单的结果交给页面。
 */
final class BlackListOperateCallback implements CallBack<ResponseBean> {

    private final BlackListOperatePresenter presenter;

    BlackListOperateCallback(BlackListOperatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleInfo(ResponseBean bean) {
        presenter.view.hideLoading();
        presenter.view.handleData(bean);
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        presenter.view.hideLoading();
        presenter.view.showError(errCode, errMsg);
    }

    @Override
    public void error(int errMsgId) {
        presenter.view.hideLoading();
        presenter.view.showError(String.valueOf(errMsgId), HandleErrorUtils.getErrorMsg(errMsgId));
    }
}

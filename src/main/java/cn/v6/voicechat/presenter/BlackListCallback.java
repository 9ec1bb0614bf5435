/*
 * Routes the blacklist request's result to the presenter's view and hides the loading state first
 * in every case. A network error id is turned into a string code plus the message looked up for
 * it, so the view handles one error shape.
 */
package cn.v6.voicechat.presenter;

import java.util.List;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.bean.SimpleUserInfoBean;
import cn.v6.voicechat.engine.CallBack;

/**
 * 黑名单列表（yl-im-blacklist_list.php）的结果交给黑名单页。
 */
final class BlackListCallback implements CallBack<List<SimpleUserInfoBean>> {

    private final BlackListPresenter presenter;

    BlackListCallback(BlackListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleInfo(List<SimpleUserInfoBean> beans) {
        presenter.view.hideLoading();
        presenter.view.handleData(beans);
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

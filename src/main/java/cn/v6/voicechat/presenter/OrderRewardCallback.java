/*
 * Reports a reward send back to the presenter's view. All three outcomes hide loading first;
 * success then passes the result and message, and errors go unchanged to the view's matching
 * methods.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.engine.OrderRewardEngine;

/**
 * 打赏（yl-order-order_reward.php）的结果：成功时交回 flag 与余额。
 */
final class OrderRewardCallback implements OrderRewardEngine.CallBack {

    private final OrderRewardPresenter presenter;

    OrderRewardCallback(OrderRewardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSendRewardSucceed(String result, String msg) {
        presenter.view.hideLoading();
        presenter.view.onResultBack(result, msg);
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        presenter.view.hideLoading();
        presenter.view.handleErrorInfo(errCode, errMsg);
    }

    @Override
    public void error(int errMsgId) {
        presenter.view.hideLoading();
        presenter.view.error(errMsgId);
    }
}

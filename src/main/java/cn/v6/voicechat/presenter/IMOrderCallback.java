/*
 * Hands the current order between the two chat users to the conversation view, or makes one error
 * call with a code and message. A network error id is converted to its decimal string and paired
 * with the message looked up for it.
 */
package cn.v6.voicechat.presenter;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.bean.VoiceOrderBean;
import cn.v6.voicechat.engine.CallBack;

/**
 * 与聊天对象之间的当前订单（yl-order-imOrder.php）交给会话页。
 */
final class IMOrderCallback implements CallBack<VoiceOrderBean> {

    private final IMOrderPresenter presenter;

    IMOrderCallback(IMOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleInfo(VoiceOrderBean order) {
        presenter.view.handleData(order);
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        presenter.view.handleError(errCode, errMsg);
    }

    @Override
    public void error(int errMsgId) {
        presenter.view.handleError(String.valueOf(errMsgId), HandleErrorUtils.getErrorMsg(errMsgId));
    }
}

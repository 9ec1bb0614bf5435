/*
 * Forwards a profile save result to the presenter's callback. The saving flag is cleared first on
 * every path, so a new save may start even if the forwarded call throws.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.engine.CallBack;

/**
 * 保存资料的结果交给调用方；有了结果就可以再保存。
 */
final class PerfectDataCallback implements CallBack<String> {

    private final PerfectDataPresenter presenter;

    PerfectDataCallback(PerfectDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleInfo(String content) {
        // The flag is static, so it is shared by every presenter instance.
        PerfectDataPresenter.saving = false;
        presenter.callback.handleInfo(content);
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        PerfectDataPresenter.saving = false;
        presenter.callback.handleErrorInfo(errCode, errMsg);
    }

    @Override
    public void error(int errMsgId) {
        PerfectDataPresenter.saving = false;
        presenter.callback.error(errMsgId);
    }
}

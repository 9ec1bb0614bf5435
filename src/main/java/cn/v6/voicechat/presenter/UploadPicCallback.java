/*
 * Relays the three avatar-upload outcomes unchanged to the presenter's callback, the same one that
 * receives profile save results. Unlike the save path, it leaves the saving flag alone.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.engine.CallBack;

/**
 * 头像上传的结果（图片地址）原样交给调用方。
 */
final class UploadPicCallback implements CallBack<String> {

    private final PerfectDataPresenter presenter;

    UploadPicCallback(PerfectDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleInfo(String url) {
        presenter.callback.handleInfo(url);
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        presenter.callback.handleErrorInfo(errCode, errMsg);
    }

    @Override
    public void error(int errMsgId) {
        presenter.callback.error(errMsgId);
    }
}

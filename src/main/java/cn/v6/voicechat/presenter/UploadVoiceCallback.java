/*
 * Delivers recording-upload outcomes through the view's uploadVoice method only while the
 * presenter's view is non-null. A result that arrives after the view is cleared is dropped.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.UploadVoiceBean;
import cn.v6.voicechat.engine.CallBack;

/**
 * 录音文件上传结果交给界面：成功为 UploadVoiceBean，服务器错误为 ResponseBean，请求失败为错误 id。
 */
class UploadVoiceCallback implements CallBack<UploadVoiceBean> {

    private final UploadVoicePresenter presenter;

    UploadVoiceCallback(UploadVoicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleInfo(UploadVoiceBean bean) {
        if (presenter.view != null) {
            presenter.view.uploadVoice(bean);
        }
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        if (presenter.view != null) {
            // Code and message are combined into one ResponseBean for the view.
            presenter.view.uploadVoice(new ResponseBean(errCode, errMsg));
        }
    }

    @Override
    public void error(int errMsgId) {
        if (presenter.view != null) {
            presenter.view.uploadVoice(errMsgId);
        }
    }
}

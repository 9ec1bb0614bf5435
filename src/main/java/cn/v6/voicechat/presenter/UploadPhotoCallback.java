/*
 * Sends each upload outcome to the same view method, handleData, without a null check on the view,
 * so the view must still be attached when the reply arrives.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.VoiceAlbumBean;
import cn.v6.voicechat.engine.CallBack;

/**
 * 上传的照片交给界面：成功是新照片，服务端失败是 ResponseBean，网络错误是错误码。
 */
final class UploadPhotoCallback implements CallBack<VoiceAlbumBean> {

    private final UploadPhotoPresenter presenter;

    UploadPhotoCallback(UploadPhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleInfo(VoiceAlbumBean bean) {
        presenter.view.handleData(bean);
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        presenter.view.handleData(new ResponseBean(errCode, errMsg));
    }

    @Override
    public void error(int errMsgId) {
        presenter.view.handleData(errMsgId);
    }
}

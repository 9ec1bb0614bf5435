/*
 * Feeds one album page to the view's getAlbumData in whichever form the request ended with: the
 * wrapped list on success, a ResponseBean of code and message, or the network error id. The view
 * is called without a null check.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.BeanWrapper;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.VoiceAlbumBean;
import cn.v6.voicechat.engine.CallBack;

import java.util.List;

/**
 * 相册一页的结果交给界面：成功是带总数标签的列表，服务端失败是 ResponseBean，网络错误是错误码。
 */
final class VoiceAlbumCallback implements CallBack<BeanWrapper<List<VoiceAlbumBean>>> {

    private final VoiceAlbumPresenter presenter;

    VoiceAlbumCallback(VoiceAlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleInfo(BeanWrapper<List<VoiceAlbumBean>> wrapper) {
        presenter.view.getAlbumData(wrapper);
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        presenter.view.getAlbumData(new ResponseBean(errCode, errMsg));
    }

    @Override
    public void error(int errMsgId) {
        presenter.view.getAlbumData(errMsgId);
    }
}

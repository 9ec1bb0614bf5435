/*
 * Completes saving a voice introduction. The reply content is ignored, and the callback receives
 * the UploadVoiceBean supplied at construction, so the result comes from the caller's bean and not
 * from the server. Server failures and error codes pass through unchanged.
 */
package cn.v6.voicechat.engine;

import cn.v6.voicechat.bean.UploadVoiceBean;

/**
 * 保存语音介绍（yl-profile-uploadAudio.php）的应答：成功时交回已上传的 voiceBean。
 */
class UploadAudioCallback extends VoiceResponseHandler {

    private final UploadAudioEngine engine;
    private final UploadVoiceBean voiceBean;

    UploadAudioCallback(UploadAudioEngine engine, UploadVoiceBean voiceBean) {
        super();
        this.engine = engine;
        this.voiceBean = voiceBean;
    }

    @Override
    void onSucceed(String content) {
        engine.callBack.handleInfo(voiceBean);
    }

    @Override
    void onFailed(String flag, String msg) {
        engine.callBack.handleErrorInfo(flag, msg);
    }

    @Override
    void onError(int errorCode) {
        engine.callBack.error(errorCode);
    }
}

/*
 * Finishes a recording upload by writing the server's url into the UploadVoiceBean given at
 * construction, then passing that same bean to the engine's callback.
 */
package cn.v6.voicechat.engine;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.voicechat.bean.UploadVoiceBean;

/**
 * 上传录音文件（mp3-uploadVoice.php）的应答：content 里的 url 是文件在服务器上的地址，记到 voiceBean。
 */
class UploadVoiceCallback extends VoiceResponseHandler {

    private final UploadVoiceEngine engine;
    private final UploadVoiceBean voiceBean;

    UploadVoiceCallback(UploadVoiceEngine engine, UploadVoiceBean voiceBean) {
        super();
        this.engine = engine;
        this.voiceBean = voiceBean;
    }

    @Override
    void onSucceed(String content) throws JSONException {
        // getString throws JSONException when url is absent or the content is not a JSON object.
        // In that case the bean stays unchanged and handleInfo is not reached.
        voiceBean.setNetVoiceUrl(new JSONObject(content).getString("url"));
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

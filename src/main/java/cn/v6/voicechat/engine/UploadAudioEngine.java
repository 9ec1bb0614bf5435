/*
 * Sends a voice clip's length and network URL, with the stored encpass and user id, to the profile
 * audio endpoint in one asynchronous request. The reply goes through an UploadAudioCallback that
 * receives both this engine and the same UploadVoiceBean that was sent.
 */
package cn.v6.voicechat.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.UploadVoiceBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 语音发音接口
 */
@SuppressLint("HandlerLeak")
public class UploadAudioEngine {

    /**
     * Raw CallBack, so any result type is accepted at construction.
     */
    CallBack callBack;

    public UploadAudioEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void sendVoice(UploadVoiceBean voiceBean) {
        BasicNameValuePair padapiPair = new BasicNameValuePair("padapi", "yl-profile-uploadAudio.php");
        BasicNameValuePair encpassPair = new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext()));
        BasicNameValuePair logiuidPair = new BasicNameValuePair("logiuid", Provider.readId(ContextHolder.getContext()));

        // size is taken from getSeconds, so the server gets the clip's duration under the name
        // size. audiourl uses the bean's network URL, not a local file path.
        BasicNameValuePair sizePair = new BasicNameValuePair("size", voiceBean.getSeconds());
        BasicNameValuePair audioUrlPair = new BasicNameValuePair("audiourl", voiceBean.getNetVoiceUrl());

        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(padapiPair);
        list.add(encpassPair);
        list.add(logiuidPair);
        list.add(sizePair);
        list.add(audioUrlPair);

        String url = UrlUtils.getUrl(VoiceUrl.URL_INDEX, list);

        // voiceBean is handed to the callback too, so handling of the reply can refer to the bean
        // that was sent.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new UploadAudioCallback(this, voiceBean), url, list);
    }
}

/*
 * Submits a voice actor application. apply copies the VoiceActor's fields, the size argument and
 * an optional memo into form pairs alongside the stored credentials. It sends them in one
 * asynchronous request to the apply endpoint through a VoiceActorApplyCallback wrapping this
 * engine.
 */
package cn.v6.voicechat.engine;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.voicechat.bean.VoiceActor;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * description：声优申请引擎
 */
public class VoiceActorApplyEngine {
    CallBack<String> callBack;

    public VoiceActorApplyEngine(CallBack<String> callBack) {
        this.callBack = callBack;
    }

    public void apply(VoiceActor voiceActor, String size, String memo) {
        // Raw List, so any element type would be accepted; only BasicNameValuePair objects are
        // added here.
        List list = new ArrayList();
        list.add(new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext())));
        list.add(new BasicNameValuePair("logiuid", Provider.readId(ContextHolder.getContext())));
        list.add(new BasicNameValuePair("name", voiceActor.getName()));
        // secret, atype and age go through String.valueOf, so they are sent as text; for example,
        // an age of 25 becomes "25".
        list.add(new BasicNameValuePair("secrect", String.valueOf(voiceActor.getSecret())));
        list.add(new BasicNameValuePair("sex", voiceActor.getSex()));
        list.add(new BasicNameValuePair("audio", voiceActor.getAudio()));
        list.add(new BasicNameValuePair("intro", voiceActor.getIntro()));
        list.add(new BasicNameValuePair("avatar", voiceActor.getAvatar()));
        list.add(new BasicNameValuePair("atype", String.valueOf(voiceActor.getAtype())));
        list.add(new BasicNameValuePair("age", String.valueOf(voiceActor.getAge())));
        list.add(new BasicNameValuePair("hours", voiceActor.getHours()));
        list.add(new BasicNameValuePair("size", size));
        // TextUtils.isEmpty is true for both null and "", so in either case memo is left out
        // entirely rather than sent blank. label is added after it either way.
        if (!TextUtils.isEmpty(memo)) {
            list.add(new BasicNameValuePair("memo", memo));
        }
        list.add(new BasicNameValuePair("label", voiceActor.getLabel()));

        // padapi is in the URL itself, so the list carries only the form fields.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceActorApplyCallback(this), VoiceUrl.URL_INDEX + "?padapi=yl-profile-apply.php", list);
    }
}

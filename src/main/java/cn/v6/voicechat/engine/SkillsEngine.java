/*
 * Loads skill tag data from one endpoint in two variants: getSkills asks with type "skill" and
 * getSkillsAndTags with type "all". Each builds a two-pair list, uses it for both URL and
 * parameters, and gives its own callback class, built around this engine, to the network
 * singleton. The type parameter T is only carried through to the stored CallBack.
 */
package cn.v6.voicechat.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 获取语音技能接口
 */
@SuppressLint("HandlerLeak")
public class SkillsEngine<T> {

    CallBack<T> callBack;

    public SkillsEngine(CallBack<T> callBack) {
        this.callBack = callBack;
    }

    public void getSkills() {
        BasicNameValuePair padapiPair = new BasicNameValuePair("padapi", "yl-skilltags.php");
        BasicNameValuePair typePair = new BasicNameValuePair("type", "skill");
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(padapiPair);
        list.add(typePair);
        String url = UrlUtils.getUrl(VoiceUrl.URL_INDEX, list);

        // SkillsCallback is paired with type "skill"; change them together so the reply is parsed
        // by the matching callback.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new SkillsCallback(this), url, list);
    }

    public void getSkillsAndTags() {
        BasicNameValuePair padapiPair = new BasicNameValuePair("padapi", "yl-skilltags.php");
        BasicNameValuePair typePair = new BasicNameValuePair("type", "all");
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(padapiPair);
        list.add(typePair);
        String url = UrlUtils.getUrl(VoiceUrl.URL_INDEX, list);

        // SkillsAndTagsCallback is paired with type "all", the combined skills-and-tags request.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new SkillsAndTagsCallback(this), url, list);
    }
}

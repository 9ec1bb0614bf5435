/*
 * Deletes one voice skill by id with one asynchronous request. It reads the saved encpass and user
 * id through Provider, using the application context from ContextHolder. The caller's CallBack is
 * kept on the engine, and a SkillDelCallback wrapping the engine receives the server reply.
 */
package cn.v6.voicechat.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 语音技能删除接口
 */
@SuppressLint("HandlerLeak")
public class SkillsDelEngine {

    CallBack<String> callBack;

    public SkillsDelEngine(CallBack<String> callBack) {
        this.callBack = callBack;
    }

    @SuppressLint("HandlerLeak")
    public void delSkill(String skillId) {
        BasicNameValuePair padapiPair = new BasicNameValuePair("padapi", "yl-profile-skill_del.php");
        BasicNameValuePair skillIdPair = new BasicNameValuePair("skill_id", skillId);
        BasicNameValuePair encpassPair = new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext()));

        BasicNameValuePair logiuidPair = new BasicNameValuePair("logiuid", Provider.readId(ContextHolder.getContext()));
        // Pairs are added in the order padapi, encpass, logiuid, skill_id, not the order they were
        // created. This list is used for both the URL and the request parameters.
        List<NameValuePair> list = new ArrayList<NameValuePair>();

        list.add(padapiPair);
        list.add(encpassPair);
        list.add(logiuidPair);
        list.add(skillIdPair);

        String url = UrlUtils.getUrl(VoiceUrl.URL_INDEX, list);

        NetworkServiceSingleton.createInstance().sendAsyncRequest(new SkillDelCallback(this), url, list);
    }
}

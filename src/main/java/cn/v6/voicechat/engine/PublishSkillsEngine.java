/*
 * Sends one asynchronous request that saves a voice skill's price, either creating the skill or
 * editing it. The caller's CallBack is stored at construction. publishSkill hands a
 * PublishSkillCallback built around this engine to the network singleton, so the reply arrives
 * through that callback rather than as a return value.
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
 * description:技能保存接口，包括增加和修改操作
 */
@SuppressLint("HandlerLeak")
public class PublishSkillsEngine {

    /**
     * The caller's listener, set once in the constructor; PublishSkillCallback is given this
     * engine, not the listener directly.
     */
    CallBack<String> callBack;

    public PublishSkillsEngine(CallBack<String> callBack) {
        this.callBack = callBack;
    }

    @SuppressLint("HandlerLeak")
    public void publishSkill(String skillId, String price, boolean isAdd) {
        BasicNameValuePair padapiPair = new BasicNameValuePair("padapi", "yl-profile-skill_add.php");
        BasicNameValuePair encpassPair = new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext()));
        BasicNameValuePair logiuidPair = new BasicNameValuePair("logiuid", Provider.readId(ContextHolder.getContext()));
        BasicNameValuePair skillIdPair = new BasicNameValuePair("skill_id", skillId);
        BasicNameValuePair pricePair = new BasicNameValuePair("price", price);
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(padapiPair);
        list.add(encpassPair);
        list.add(logiuidPair);
        list.add(skillIdPair);
        list.add(pricePair);

        // isAdd picks the act value: true sends "add" for a new skill, false sends "edit" for an
        // existing skillId. The pair is added after the five fixed pairs.
        String actStr = isAdd ? "add" : "edit";
        list.add(new BasicNameValuePair("act", actStr));

        // The same list feeds both the URL builder and the request parameters, so credentials,
        // skill id, price and act all go with the request.
        String url = UrlUtils.getUrl(VoiceUrl.URL_INDEX, list);

        NetworkServiceSingleton.createInstance().sendAsyncRequest(new PublishSkillCallback(this), url, list);
    }
}

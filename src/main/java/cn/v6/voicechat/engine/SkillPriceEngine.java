/*
 * Requests the list of skill price tiers in one asynchronous call, sending the stored encpass and
 * the current login uid. The reply goes through a SkillPriceCallback that wraps this engine.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.bean.SkillPrices;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 语音技能档位接口
 */
public class SkillPriceEngine {

    /**
     * Raw type, though the constructor only accepts CallBack<SkillPrices>.
     */
    CallBack callBack;

    public SkillPriceEngine(CallBack<SkillPrices> callBack) {
        this.callBack = callBack;
    }

    public void getSkillPrice() {
        // padapi is written straight into the URL instead of going through UrlUtils, so the list
        // holds just the two credentials.
        String url = VoiceUrl.URL_INDEX + "?padapi=yl-order-consts.php";
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        list.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new SkillPriceCallback(this), url, list);
    }

}

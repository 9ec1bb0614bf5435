/*
 * Fetches a host's income for one month through yl-order-profit.php. getVoiceIncome combines
 * padapi, month and the stored encpass and id into one list. It uses the list for the URL path and
 * as the request parameters, then sends it with a VoiceIncomeHandler built on this engine, whose
 * callBack takes a VoiceIncomeBean.
 */
package cn.v6.voicechat.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.VoiceIncomeBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 *  主播收益
 */
@SuppressLint("HandlerLeak")
public class VoiceIncomeEngine {

	CallBack<VoiceIncomeBean> callBack;

    public VoiceIncomeEngine(CallBack<VoiceIncomeBean> callBack) {
	    this.callBack = callBack;
    }

    public void getVoiceIncome(final String month) {
        BasicNameValuePair btPadapi = new BasicNameValuePair("padapi", "yl-order-profit.php");
        // month is passed through unchanged, so its format is whatever the caller supplies.
        // Nothing here checks it.
        BasicNameValuePair btMonth = new BasicNameValuePair("month", month);
        BasicNameValuePair btencpass = new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext()));
        BasicNameValuePair bUid = new BasicNameValuePair("logiuid", Provider.readId(ContextHolder.getContext()));

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(btPadapi);
        nameValuePairs.add(btMonth);
        nameValuePairs.add(btencpass);
        nameValuePairs.add(bUid);

        String path = UrlUtils.getUrl(VoiceUrl.URL_INDEX, nameValuePairs);
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceIncomeHandler(this), path, nameValuePairs);
	}
}

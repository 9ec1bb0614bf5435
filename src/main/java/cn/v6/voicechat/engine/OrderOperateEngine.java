/*
 * Sends an operation on an order to the order op endpoint. The order id, act code and the two text
 * fields go in the query string, and only the credentials are posted. The reply is typed as a
 * ResponseBean and goes to a listener bound to this engine and the main looper.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单操作
 */
public class OrderOperateEngine {

    CallBack<ResponseBean> callBack;

    public OrderOperateEngine(CallBack<ResponseBean> callBack) {
        this.callBack = callBack;
    }

    /**
     * 订单操作
     *
     * @param logiuid     当前用户ID
     * @param encpass     当前用户密码
     * @param oid         订单ID
     * @param act         操作类型
     * @param intro       留言
     * @param anchorintro 主播介绍
     */
    public void operateOrder(String logiuid, String encpass, String oid, int act,
                             String intro, String anchorintro) {

        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("padapi", VoiceUrl.ORDER_OP));
        paramList.add(new BasicNameValuePair("oid", oid));
        // act is turned into its decimal text; for example, 2 becomes the string 2.
        paramList.add(new BasicNameValuePair("act", String.valueOf(act)));
        // intro and anchorintro are given to UrlUtils.getUrl as they are, with no encoding done in
        // this class.
        paramList.add(new BasicNameValuePair("intro", intro));
        paramList.add(new BasicNameValuePair("anchorintro", anchorintro));
        String url = UrlUtils.getUrl(VoiceUrl.URL_INDEX, paramList);

        // Only logiuid and encpass are posted here; no av version is sent, unlike in
        // IMOrderEngine.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("logiuid", logiuid));
        nameValuePairs.add(new BasicNameValuePair("encpass", encpass));

        NetworkServiceSingleton.createInstance().sendAsyncRequest(new OrderOperateListener(this, Looper.getMainLooper()),
                url, nameValuePairs);
    }
}

/*
 * Loads a page of order-taking entries for one category. getOrderData builds the request from
 * caller-supplied credentials, the category, the position and the two class constants. It sends
 * the request with a VoiceOrderHandler built on this engine, and that handler reports to the
 * VoiceOrderEngineListener given at construction.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.VoiceOrderBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音接单区
 */
public class VoiceOrderEngine {

    /**
     * Fixed page size, sent as size on every order request. It is public, so other classes can
     * read the same value.
     */
    public static final String PAGE_SIZE = "20";
    /**
     * Value sent as av on every order request.
     */
    public static final String AV = "1.1";

    VoiceOrderEngineListener listener;

    public VoiceOrderEngine(VoiceOrderEngineListener listener) {
        this.listener = listener;
    }

    /**
     * 获取接单区域数据
     */
    public void getOrderData(String encpass, String logiuid, String cate, int pos) {
        // pos is sent as p. Category, paging and av go into the URL, while logiuid and encpass go
        // only in formParams as request parameters.
        BasicNameValuePair bOrder = new BasicNameValuePair("padapi", "yl-order-order_list.php");
        BasicNameValuePair bCategory = new BasicNameValuePair("cate", cate);// 接单分类类型
        // pos is converted to text as given. For example, pos = 0 is sent as p=0 and pos = 4 as
        // p=4, and nothing here checks its range.
        BasicNameValuePair bPage = new BasicNameValuePair("p", String.valueOf(pos));
        BasicNameValuePair bPageSize = new BasicNameValuePair("size", PAGE_SIZE);
        BasicNameValuePair bv = new BasicNameValuePair("av", AV);
        BasicNameValuePair bUID = new BasicNameValuePair("logiuid", logiuid);
        BasicNameValuePair bSid = new BasicNameValuePair("encpass", encpass);

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        List<NameValuePair> formParams = new ArrayList<>();
        nameValuePairs.add(bOrder);
        nameValuePairs.add(bCategory);
        nameValuePairs.add(bPage);
        nameValuePairs.add(bPageSize);
        nameValuePairs.add(bv);
        formParams.add(bUID);
        formParams.add(bSid);

        String url = UrlUtils.getUrl(VoiceUrl.URL_INDEX, nameValuePairs);
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceOrderHandler(this), url, formParams);
    }

    /**
     * Receives the order reply: an error code with its message, the parsed VoiceOrderBean list, or
     * a failure with an int type.
     */
    public interface VoiceOrderEngineListener {

        void handleErrorInfo(String code, String msg);

        void handleInfo(List<VoiceOrderBean> orders);

        void error(int type);
    }

}

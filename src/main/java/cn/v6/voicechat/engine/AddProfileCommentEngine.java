/*
 * Submits a rating comment for an order. The sid, order id, tag, score and content go in the query
 * string, while the login credentials and the voice chat version are posted as form pairs. The
 * request is handed to the shared network service with a listener that receives this engine.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.voicechat.constants.VoiceUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AddProfileCommentEngine {

    /**
     * This is a raw type although the constructor takes CallBack<String>. It is only stored here
     * and has package visibility.
     */
    CallBack callBack;

    public AddProfileCommentEngine(CallBack<String> callBack) {
        this.callBack = callBack;
    }

    public void addComment(String encpass, String logiuid, String sid, String orderid,
                           String tagid, String score, String content) {

        // The query is built by concatenation of the arguments in this order, with the content
        // URL-encoded; the padapi name is written inline.
        String url = VoiceUrl.URL_INDEX + "?padapi=yl-profile-comment_add.php&sid=" + sid + "&orderid=" + orderid
                + "&tagid=" + tagid + "&score=" + score + "&content=" + encode(content);

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("encpass", encpass));
        nameValuePairs.add(new BasicNameValuePair("logiuid", logiuid));
        nameValuePairs.add(new BasicNameValuePair("av", VoiceUrl.YAV));
        NetworkServiceSingleton.createInstance()
                .sendAsyncRequest(new AddProfileCommentListener(this), url, nameValuePairs);

    }

    /**
     * Null stays null, and because the caller concatenates, a null content then appears as the
     * text null in the query. For example, a b&c becomes a+b%26c.
     */
    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform is required to support UTF-8, so this fallback to the unencoded
            // text is not expected to run.
            return value;
        }
    }
}

/*
 * Fetches the member list of one IM group. getIMGroupUserList puts the login uid and encpass in
 * the POST form, and the group id and API script name in the query string. It then hands the
 * request to the shared network service with a GroupUserListResponseHandler built around this
 * engine. The engine holds the CallBack passed to its constructor.
 */
package cn.v6.garnetro.engine.IM;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.im.ImGroupUserListBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class IMGroupUserListEngine {
    protected static final String TAG = IMGroupUserListEngine.class.getSimpleName();
    /**
     * Package-visible and set only by the constructor.
     */
    CallBack callBack;

    public IMGroupUserListEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        public void groupUserListSucceed(ImGroupUserListBean groupUser);

        public void error(int loadSign);

        public void handleErrorInfo(String errortype, String result);
    }

    public void getIMGroupUserList(String logiuid, String encpass, String gid) {
        List<NameValuePair> formPostData = new ArrayList<>();
        NameValuePair idUid = new BasicNameValuePair("logiuid",
               logiuid);
        NameValuePair password = new BasicNameValuePair("encpass",
                encpass);
        formPostData.add(idUid);
        formPostData.add(password);

        // The group id and API script travel in the URL, while the credentials stay in the form
        // body.
        List<NameValuePair> urlParam = new ArrayList<>();
        urlParam.add(new BasicNameValuePair("p", "p"));
        urlParam.add(new BasicNameValuePair("gid", gid));
        urlParam.add(new BasicNameValuePair("padapi", "user-im-imGroupUserList.php"));
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, urlParam);
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new GroupUserListResponseHandler(this),
                url, formPostData);
        // This logs the URL after the request has been handed off, so the log line does not delay
        // sending.
        LogUtils.i(TAG, "url=" + url);
    }

}

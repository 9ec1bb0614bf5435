/*
 * Requests the pending IM lists: blacklist, friend requests and group requests. Each public
 * wrapper only fixes an act code and delegates to the five-argument getFriendRequestionInfo. That
 * method sends act in both the POST form and the query string, along with the page size, page
 * number and the listPath script. It passes act to the response handler together with this engine,
 * so each response is tied to the list it asked for.
 */
package cn.v6.garnetro.engine.IM;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.im.IMFriendManageBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class ImUndisposedFriendRequestionsEngine {
    static final String TAG = ImUndisposedFriendRequestionsEngine.class
            .getSimpleName();
    private String listPath = "user-im-list.php";
    CallBack callBack;
    public ImUndisposedFriendRequestionsEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        public void result(IMFriendManageBean result);

        public void error(int errortype, String result);

        public void handleErrorInfo(String errortype, String result, String act);
    }

    // 获取所有未处理条目
    public void getAllData(String logiuid,
            String encpass) {
        // Three separate requests are dispatched one after another, each for the first page with
        // up to 200 entries. Nothing waits between them, so their responses are not tied to this
        // order.
        getBlackListInfo(logiuid, encpass, 200, 1);
        getFriendRequestionInfo( logiuid, encpass, 200, 1);
        getGroupRequestionInfo(logiuid, encpass,  200, 1);
    }

    // 获取黑名单列表数据
    public void getBlackListInfo(String logiuid,
            String encpass,int size,int p) {
        // Act code "b" selects the blacklist.
        getFriendRequestionInfo(logiuid,
                encpass,size,p,"b");
    }
    // 获取群请求列表数据
    public void getGroupRequestionInfo(String logiuid,
            String encpass,int size,int p) {
        // Act code "rq" selects group requests.
        getFriendRequestionInfo( logiuid,
                encpass,size,p,"rq");
    }
    // 获取好友请求列表数据
    public void getFriendRequestionInfo(String logiuid,
            String encpass,int size,int p) {
        // Act code "r" selects friend requests.
        getFriendRequestionInfo( logiuid,
                encpass,  size, p,"r");
    }

    // 获取好友/群/黑名单 请求列表数据
    @SuppressLint("HandlerLeak")
    public void getFriendRequestionInfo(String logiuid,
            String encpass,int size,int p,String act) {
        
        List<NameValuePair> formPostData = new ArrayList<>();
        NameValuePair idUid = new BasicNameValuePair("logiuid",
                logiuid);
        NameValuePair password = new BasicNameValuePair("encpass",
                encpass);
        // The same act value is added to the form here and to the query string at the act URL
        // parameter below.
        NameValuePair userAct=new BasicNameValuePair("act", act);
        formPostData.add(idUid);
        formPostData.add(password);
        formPostData.add(userAct);
        
        List<NameValuePair> urlParams = new ArrayList<>();
        urlParams.add(new BasicNameValuePair("act", act));
        // The size and page are sent as decimal text, for example size 200 and p 1 become "200"
        // and "1".
        urlParams.add(new BasicNameValuePair("size", String.valueOf(size)));
        urlParams.add(new BasicNameValuePair("p", String.valueOf(p)));
        urlParams.add(new BasicNameValuePair("padapi", String.valueOf(listPath)));

        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO,
                urlParams);
        // A new handler is created per request and given act, so concurrent list requests keep
        // separate handlers.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new FriendRequestionResponseHandler(this,act),
                url, formPostData);
    }
}

/*
 * Searches voice actors by keyword, one page at a time. searchVoiceActor puts the keyword, the
 * page and a fixed page size of 20 into the URL, and the credentials into the request parameters.
 * It then passes a VoiceActorSearchCallback wrapping this engine to the network singleton. The
 * nested CallBack declares the hooks for errors and for the result list.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * description：声优搜索接口
 */
public class VoiceActorSearchEngine {
    static final String TAG = VoiceActorSearchEngine.class.getSimpleName();

    /**
     * The type is the nested VoiceActorSearchEngine.CallBack, which inside this class shadows any
     * package-level CallBack. Being final, it is fixed at construction.
     */
    final CallBack callBack;

    public VoiceActorSearchEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void searchVoiceActor(String id, String pageNum) {
        List<NameValuePair> urlParam = new ArrayList<>();
        urlParam.add(new BasicNameValuePair("padapi", "yl-search.php"));
        urlParam.add(new BasicNameValuePair("k", id));
        urlParam.add(new BasicNameValuePair("p", pageNum));
        // Page size is fixed at 20; pageNum is passed through as the caller's string without
        // checking.
        urlParam.add(new BasicNameValuePair("size", "20"));


        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext())));
        list.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));

        String url = UrlUtils.getUrl(VoiceUrl.URL_INDEX, urlParam);
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceActorSearchCallback(this), url, list);
    }

    /**
     * Callers of this engine implement these three methods, including onVoiceActorResult, which
     * takes a list of VoiceRecommendBean.
     */
    public interface CallBack {
        void handleErrorInfo(String content, String flag);

        void error(int code);

        void onVoiceActorResult(List<VoiceRecommendBean> list);
    }
}

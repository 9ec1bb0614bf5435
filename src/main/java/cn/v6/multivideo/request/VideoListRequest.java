/*
 * Loads one page of the home video list and tags it for statistics around delivery to the caller.
 * sendRequest builds the query from the cursor, a fixed page size, the timestamp and an act chosen
 * by tab index, then switches to the main thread. doOnNext stamps every item's module for that
 * index before the observer sees the page, and doAfterNext updates the page code once the observer
 * has handled it. Both static helpers cast the content to ListBean, so any other content type
 * throws ClassCastException inside the chain.
 */
package cn.v6.multivideo.request;

import android.text.TextUtils;

import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.request.api.VideoListApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: VideoListRequest</p>
 */
public class VideoListRequest {
    public static final String PADAPI = "videoLove-getIndexList.php";

    /**
     * 在 onNext 之前对 StatisticModule 进行赋值
     */
    public static void applyStatisticModule(int type, HttpContentBean httpContentBean) throws Exception {
        // A null content, null list or empty list leaves everything untouched; otherwise each item
        // gets the module that StatisticValue returns for type.
        ListBean listBean = (ListBean) httpContentBean.getContent();
        if (listBean != null) {
            List<MultiVideoItem> data = listBean.getList();
            if (data != null && data.size() > 0) {
                for (MultiVideoItem item : data) {
                    item.setModule(StatisticValue.getInstance().getVideoLoveModule(type));
                }
            }
        }
    }

    /**
     * Like applyStatisticModule, a null content leaves nothing to apply. An empty page name
     * keeps the previous page code.
     */
    public static void applyPageCode(HttpContentBean httpContentBean) throws Exception {
        ListBean listBean = (ListBean) httpContentBean.getContent();
        if (listBean == null) {
            return;
        }
        String pagename = listBean.getPagename();
        if (!TextUtils.isEmpty(pagename)) {
            StatisticValue.getInstance().setPagecode(pagename);
        }
    }

    public void sendRequest(String cursor, int index, String lastRequestTime, ObserverCancelableImpl<ListBean> beanObserver) {
        VideoListApi requestApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(VideoListApi.class);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("encpass", Provider.readEncpass());
        paramsMap.put("logiuid", UserInfoUtils.getLoginUID());
        paramsMap.put("p", cursor);
        paramsMap.put("len", "20");
        paramsMap.put("timestamp", lastRequestTime);
        // An index outside 2 to 5 adds no act; for example, index 1 sends only encpass, logiuid,
        // p, len and timestamp.
        if (3 == index) {//约聊
            paramsMap.put("act", "about");
        } else if (2 == index) {// 关注
            paramsMap.put("act", "friends");
        } else if (5 == index) {//最新
            paramsMap.put("act", "newAnchor");
        } else if (4 == index) {//热门
            paramsMap.put("act", "favorite");
        }
        requestApi.getData(PADAPI, paramsMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .doOnNext(listBean -> {
                    applyStatisticModule(index, listBean);
                })
                .doAfterNext(listBean -> {
                    applyPageCode(listBean);
                }).subscribe(beanObserver);
    }
}

/*
 * Fetches an anchor's popularity ranking: getAnchorPopularRank builds a GSON Retrofit proxy, sends
 * the rank endpoint name and anchor uid in a map with encpass as a separate argument, and
 * subscribes a PopularRankSubscriber given this request and the activity; the CallBack interface
 * carries the parsed PopularRankBean.
 */
package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.bean.PopularRankBean;
import cn.v6.garnetro.request.api.PopularRankApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;

public class PopularRankRequest {

    /**
     * Set by the constructor; the subscriber gets this request, not the callback.
     */
    CallBack callBack;

    public PopularRankRequest(CallBack callBack){
        this.callBack = callBack;
    }

    public void getAnchorPopularRank(Activity activity, String anchorID) {
        PopularRankApi api = RetrofitUtils.getRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(PopularRankApi.class);
        String path_flag = "room-getAnchorPopularRank.php";
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", path_flag);
        map.put("uid", anchorID);
        api.getPopularRank(Provider.readEncpass(), map)
                .compose(RxSchedulersUtil.rxSchedulerHelperIoToMian())
                .subscribe(new PopularRankSubscriber(this, activity));
    }

    public interface CallBack{
        void result(PopularRankBean popularRankBean);
    }

}

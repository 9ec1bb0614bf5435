/*
 * Fetches the list of rooms with a running lottery through Retrofit and RxJava and passes the
 * result to a RetrofitCallBack.
 */
package cn.v6.sixroom.lotterygame.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.sixroom.lotterygame.bean.LotteryingBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class LotteryingListRequest {

    /**
     * Sent as the padapi query value on index.php, not as a path.
     */
    public String url = "roomChouJiang.php";

    public RetrofitCallBack callback;

    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<List<LotteryingBean>>> getList(@Query("padapi") String padapi);
    }

    public LotteryingListRequest(RetrofitCallBack callback) {
        this.callback = callback;
    }

    /**
     * 正在抽奖的房间; 结果在主线程交给 callback
     */
    @SuppressWarnings("unchecked")
    public void getLotteryingList(){
        // Each call creates the Api service on the mobile base URL; ObserverCancelableImpl adapts
        // the RetrofitCallBack into the Rx subscriber.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(Api.class)
                .getList(url)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<List<LotteryingBean>>(callback));
    }
}

/*
 * Sends a fire-and-forget heartbeat for a room with the given act, the id and the encpass read
 * from Provider. The subscriber leaves every callback empty, so no result, error or Disposable
 * reaches the caller, and the request cannot be cancelled from this class.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.bean.MultiHeartBean;
import cn.v6.multivideo.request.api.MultiHeartBeatApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: MultiHeartBeatRequest</p>
 */
public class MultiHeartBeatRequest {

    public void updateMutilInfo(String act, String tuid) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("act", act);
        // The parameter named tuid is sent under the ruid key.
        queryMap.put("ruid", tuid);
        queryMap.put("encpass", Provider.readEncpass());
        // No scheduler transform is applied, unlike the other requests here, so the empty
        // callbacks run on whichever thread the Retrofit call emits on.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).
                create(MultiHeartBeatApi.class).userHeart("videoLove-userHeartBeat.php", queryMap)
                .subscribe(new Observer<HttpContentBean<MultiHeartBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpContentBean<MultiHeartBean> multiUserBeanHttpContentBean) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}

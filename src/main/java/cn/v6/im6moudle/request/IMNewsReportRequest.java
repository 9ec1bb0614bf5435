/*
 * Reports the last message ids the client holds. The ids are joined with commas into the lastids
 * field and posted with logiuid and encpass to the news script.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.requestApi.IMNewsReportApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class IMNewsReportRequest {
    public IMNewsReportRequest() {
    }

    /**
     * lastIds must not be null, because the loop reads its length.
     */
    public void reportLastIds(@NonNull String[] lastIds,@NonNull ObserverCancelableImpl<String> observer) {
        if(observer==null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // Commas go only between elements, so {"7","9","12"} becomes "7,9,12" and an empty array
        // sends an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i=0;i<lastIds.length;i++){
            sb.append(lastIds[i]);
            if(i != lastIds.length -1){
                sb.append(",");
            }
        }
        params.put("lastids", sb.toString());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(IMNewsReportApi.class)
                .reportNews("im-rc-getNews.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}

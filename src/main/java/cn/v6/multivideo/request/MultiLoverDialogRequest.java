/*
 * Backs the lover dialog: getLoverInfo loads the relationship info for tuid and setAutoRenewal
 * sends the renewal choice. Both use MultiGetLoverInfoApi on the mobile endpoint, add the encpass
 * read from Provider and deliver results on the main thread to the caller's observer.
 */
package cn.v6.multivideo.request;

import android.text.TextUtils;

import cn.v6.multivideo.bean.MultiLoverInfoBean;
import cn.v6.multivideo.request.api.MultiGetLoverInfoApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: MultiLoverDialogRequest</p>
 */
public class MultiLoverDialogRequest {
    public void getLoverInfo(String tuid,
                             ObserverCancelableImpl<MultiLoverInfoBean> observer) {
        Map<String, String> maps = new HashMap<>();
        // tuid is sent as given; unlike setAutoRenewal, a null or empty value is not replaced.
        maps.put("tuid",tuid);
        maps.put("encpass",Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(MultiGetLoverInfoApi.class)
                .getLoverInfo("videoLove-user-loverInfo.php", maps)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observer);
    }
    /**
     * A null or empty tuid or isRanewal is sent as an empty string rather than dropped, so both
     * keys are always present; logiuid comes from UserInfoUtils.
     */
    public void setAutoRenewal(String tuid,String isRanewal,ObserverCancelableImpl<String> observable){
         Map<String, String> query = new HashMap<>();
         query.put("logiuid", UserInfoUtils.getLoginUID());
         query.put("encpass", Provider.readEncpass());
         query.put("tuid", TextUtils.isEmpty(tuid)?"":tuid);
         query.put("renewal", TextUtils.isEmpty(isRanewal)?"":isRanewal);
         RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                 .create(MultiGetLoverInfoApi.class)
                 .setAutoRenewal("videoLove-user-loverAutoRenewal.php", query)
                 .compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observable);
     }
}

/*
 * Requests one page of the appointment list, sending the page value with the encpass read from
 * Provider, and delivers the result to the caller's observer on the main thread.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.request.api.MultiAppointmentListApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: MultiAppointmentListRequest</p>
 */
public class MultiAppointmentListRequest {
    /**
     * page is passed through as a string without checks, so the caller decides how pages are
     * numbered.
     */
    public void getListData(String page, ObserverCancelableImpl observer) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).
                create(MultiAppointmentListApi.class).getListData("videoLove-about-aboutList.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observer);

    }
}

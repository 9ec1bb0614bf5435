package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.GetAppStartAdApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;

import io.reactivex.Observable;

/**
 * 启动广告列表（coop-mobile-getAppStartAd.php）：按渠道和包名取，应答正文原样交给调用方
 */
public class GetAppStartAdRequest {

    public static Observable<String> getAppStartAd(String channel, String packageName) {
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(GetAppStartAdApi.class)
                .getAppStartAd("coop-mobile-getAppStartAd.php", channel, packageName);
    }
}

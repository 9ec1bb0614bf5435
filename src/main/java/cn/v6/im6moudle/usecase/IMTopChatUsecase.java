/*
 * Makes two IM requests to URL_MOBILE: pinning or unpinning the chat with a user, and fetching a
 * tip for a user into a CommonTipBean. topChat uses the GSON async Retrofit and delivers results
 * on an io thread. getTips uses the getCleanedNetwork Retrofit and delivers results on the Android
 * main thread.
 */
package cn.v6.im6moudle.usecase;

import cn.v6.im6moudle.bean.CommonTipBean;
import cn.v6.im6moudle.requestApi.IMTopChatApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class IMTopChatUsecase extends BaseUseCase {
    public Observable<HttpContentBean<String>> topChat(boolean top, String tuid) {
        Map<String, String> mPostMap = new HashMap<>();
        mPostMap.put("padapi", "im-rc-setTopping.php");
        mPostMap.put("loginuid", UserInfoUtils.getLoginUID());
        // The flag chooses the action: true sends addTop and false sends delTop, both to the same
        // im-rc-setTopping.php script.
        mPostMap.put("act", top ? "addTop" : "delTop");
        mPostMap.put("tuid", tuid);
        Map<String, String> mEncryMap = new HashMap<>();
        mEncryMap.put("encpass", Provider.readEncpass());
        Observable<HttpContentBean<String>> observable = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMTopChatApi.class).topChat(mPostMap, mEncryMap).observeOn(Schedulers.io());
        return observable;
    }

    public Observable<HttpContentBean<CommonTipBean>> getTips(String tuid) {
        Map<String, String> mEncryMap = new HashMap<>();
        mEncryMap.put("encpass", Provider.readEncpass());
        mEncryMap.put("tuid", tuid);
        // Here the script name is passed as its own argument instead of as a padapi map entry.
        // subscribeOn(io) plus observeOn(main) let a caller subscribe from the UI and update views
        // in onNext directly.
        Observable<HttpContentBean<CommonTipBean>> observable = RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(IMTopChatApi.class).getTips("im-rc-getTips.php", mEncryMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}

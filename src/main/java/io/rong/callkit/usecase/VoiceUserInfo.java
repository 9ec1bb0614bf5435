/*
 * Fetches profile and balance data for user tuid as seen by the logged-in user. It posts the
 * session fields to the server script below and parses the JSON reply with Gson into
 * HttpContentBean<VoiceUserInfoBean>. Subscribing sends the request on the IO scheduler, and the
 * result or error comes back on the main thread.
 */
package io.rong.callkit.usecase;

import androidx.annotation.NonNull;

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

public class VoiceUserInfo extends BaseUseCase {
    private static final String PADAPI = "im-voice-userInfo.php";

    private VoiceUserInfoApi getApi(@NonNull RetrofitUtils.RetrofitConverter converter) {
        return RetrofitUtils.getAsyncRetrofit(converter, UrlStrs.URL_MOBILE).create(VoiceUserInfoApi.class);
    }

    /**
     * Each subscription to the returned Observable issues a new request with the fields captured
     * here.
     */
    public Observable<HttpContentBean<VoiceUserInfoBean>> load(String tuid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("tuid", tuid);
        return getApi(RetrofitUtils.RetrofitConverter.GSON)
                .launch(PADAPI, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

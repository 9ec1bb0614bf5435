/*
 * Asks the server to push a message of the given type to user tuid on behalf of the logged-in
 * user. Unlike the other use cases here, its members are static. It also uses the STRING
 * converter, so subscribers get the raw response body rather than parsed JSON.
 */
package io.rong.callkit.usecase;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class VoicePush extends BaseUseCase {
    private static final String PADAPI = "im-voice-pushMsg.php";

    private static VoicePushApi getApi(@NonNull RetrofitUtils.RetrofitConverter converter) {
        return RetrofitUtils.getAsyncRetrofit(converter, UrlStrs.URL_MOBILE).create(VoicePushApi.class);
    }

    /**
     * Builds the form fields at call time. Subscribing sends the request on the IO scheduler and
     * delivers the reply string on the main thread.
     */
    public static Observable<String> push(String tuid,String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("tuid", tuid);
        map.put("type",type);
        return getApi(RetrofitUtils.RetrofitConverter.STRING)
                .launch(PADAPI, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

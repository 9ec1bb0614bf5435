/*
 * Reports a speed position and channel id for the logged-in user to the server. It builds the form
 * fields, then sends them through StatisticPositionApi with the script name below and Gson
 * parsing. The returned Observable is cold, so nothing is sent until it is subscribed to. The
 * request then runs on the IO scheduler, and the result or error is delivered on the Android main
 * thread.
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

public class StatisticPositionUseCase extends BaseUseCase {
    private static final String PADAPI = "im-voice-setSpeed.php";

    private StatisticPositionApi getApi(@NonNull RetrofitUtils.RetrofitConverter converter) {
        return RetrofitUtils.getAsyncRetrofit(converter, UrlStrs.URL_MOBILE).create(StatisticPositionApi.class);
    }

    /**
     * loginuid and encpass are read when this method is called, not when the Observable is
     * subscribed, so they reflect the session at call time.
     */
    public Observable<HttpContentBean<String>> statisticPos(String speedPos,String channelId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("speedPos", speedPos);
        map.put("channelId", channelId);

        return getApi(RetrofitUtils.RetrofitConverter.GSON).statisticPos(PADAPI, map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }
}

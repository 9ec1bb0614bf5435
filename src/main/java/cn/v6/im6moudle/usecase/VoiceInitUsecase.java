/*
 * Starts a voice session with a user by calling the launch method of VoiceInitApi with the
 * im-voice-launch.php script and a single parameter map. The work is subscribed on an io thread,
 * and results arrive on the Android main thread.
 */
package cn.v6.im6moudle.usecase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.VoiceInfoBean;
import cn.v6.im6moudle.requestApi.VoiceInitApi;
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

public class VoiceInitUsecase extends BaseUseCase  {

    /**
     * A new API instance is created on each call, using the converter the caller chooses. load
     * always passes GSON.
     */
    public final VoiceInitApi createVoiceInitApi(@NonNull RetrofitUtils.RetrofitConverter converter) {
        return RetrofitUtils.getAsyncRetrofit(converter, UrlStrs.URL_MOBILE).create(VoiceInitApi.class);
    }

    public Observable<HttpContentBean<VoiceInfoBean>> load(String uid, String type, String from) {
        Map<String, String> map = new HashMap<>();
        map.put("loginuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("tuid", uid);
        // from is optional and is left out when null or empty. tuid and type are put in the map
        // even when null.
        if(!TextUtils.isEmpty(from)){
            map.put("from",from);
        }
        map.put("type", type);
        return createVoiceInitApi(RetrofitUtils.RetrofitConverter.GSON)
                        .launch("im-voice-launch.php", map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Asks the server whether chatting with user tuid needs payment, and hands back the raw reply body
 * as a string. checkNeedPay builds body and header maps and gets the API from createChatPayApi
 * with the STRING converter. It subscribes on io and delivers on the main thread, leaving all
 * parsing to the subscriber.
 */
package cn.v6.im6moudle.usecase;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.requestApi.IMCheckChatPayApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class IMChatPayUsecase extends BaseUseCase {


    /**
     * A new Retrofit proxy is built on each call; the converter passed in fixes the reply type.
     */
    public final IMCheckChatPayApi createChatPayApi(@NonNull RetrofitUtils.RetrofitConverter strictGson) {
        return RetrofitUtils.getAsyncRetrofit(strictGson, UrlStrs.URL_MOBILE).create(IMCheckChatPayApi.class);
    }

    public Observable<String> checkNeedPay(String tuid){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("padapi", "videoLove-im-chat.php");
        // HashMap accepts a null tuid as a value, so nothing here rejects a missing user id.
        map.put("tuid", tuid);
        map.put("loginuid", UserInfoUtils.getLoginUID());
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("encpass", Provider.readEncpass());
        return createChatPayApi(RetrofitUtils.RetrofitConverter.STRING).checkChatPay(map,headerMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    
}

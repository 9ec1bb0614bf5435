/*
 * Sends a request for group gid with padapi "im-group-cheanTips.php", the login uid in the body
 * and encpass in a header map. It returns the GSON-mapped HttpContentBean<String>. Operators after
 * the call move to the io scheduler through observeOn, and the thread the request is subscribed on
 * is left to the caller.
 */
package cn.v6.im6moudle.usecase;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.requestApi.IMFansGroupCleanTipsApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class IMFansGroupCleanTipsUsecase extends BaseUseCase {


    /**
     * The login uid and encpass are read on each call, so the values current at call time are
     * sent; the Retrofit proxy is rebuilt every time too.
     */
    public Observable<HttpContentBean<String>> fansGroupCleanTips(@NonNull String gid) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("padapi","im-group-cheanTips.php");
        bodyMap.put("gid",gid);
        bodyMap.put("loginuid", UserInfoUtils.getLoginUID());
        HashMap<String,String> headMap = new HashMap<>();
        headMap.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMFansGroupCleanTipsApi.class)
                .fansGroupCleanTips(bodyMap,headMap)
                .observeOn(Schedulers.io());
    }

    
}

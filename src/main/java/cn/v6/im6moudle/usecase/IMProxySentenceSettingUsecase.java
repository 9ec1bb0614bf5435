/*
 * Reads and writes the user's proxy welcome message on the server through two requests built the
 * same way. getSentence posts only the script name and login uid; setSentence adds the new msg.
 * Both put encpass in a header map, map replies with GSON into HttpContentBean<String>, and move
 * later operators to the io scheduler. The two calls are independent, so a setSentence does not
 * refresh any earlier getSentence result.
 */
package cn.v6.im6moudle.usecase;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.requestApi.IMProxySentenceSettingApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class IMProxySentenceSettingUsecase extends BaseUseCase {


    /**
     * The welcome text comes back as the String content of the bean.
     */
    public Observable<HttpContentBean<String>> getSentence() {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("padapi","im-rc-getProxyWelcomeMsg.php");
        bodyMap.put("loginuid", UserInfoUtils.getLoginUID());
        HashMap<String,String> headMap = new HashMap<>();
        headMap.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMProxySentenceSettingApi.class)
                .getSentence(bodyMap,headMap)
                .observeOn(Schedulers.io());
    }

    /**
     * msg is sent as given; an empty string passes through because nothing here checks it.
     */
    public Observable<HttpContentBean<String>> setSentence(@NonNull String msg) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("padapi","im-rc-setProxyWelcomeMsg.php");
        bodyMap.put("loginuid", UserInfoUtils.getLoginUID());
        bodyMap.put("msg",msg);
        HashMap<String,String> headMap = new HashMap<>();
        headMap.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMProxySentenceSettingApi.class)
                .setSentence(bodyMap,headMap)
                .observeOn(Schedulers.io());
    }

    
}

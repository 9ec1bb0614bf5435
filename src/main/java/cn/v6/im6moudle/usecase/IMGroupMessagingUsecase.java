/*
 * Sends one text msg to several users at once. tuids is passed as a single string in whatever form
 * the caller joined it, along with the login uid in the body and encpass in a header map. The
 * reply is GSON-mapped into HttpContentBean<GroupMessagingBean>, and later operators run on the io
 * scheduler.
 */
package cn.v6.im6moudle.usecase;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.GroupMessagingBean;
import cn.v6.im6moudle.requestApi.IMGroupMessagingSendApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class IMGroupMessagingUsecase extends BaseUseCase {

    /**
     * msg and tuids go into the body unchanged; no length or emptiness check happens here.
     */
    public Observable<HttpContentBean<GroupMessagingBean>> groupMessaging(@NonNull String tuids,@NonNull String msg) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("padapi","im-rc-batchMsg.php");
        bodyMap.put("loginuid", UserInfoUtils.getLoginUID());
        bodyMap.put("tuids",tuids);
        bodyMap.put("msg",msg);
        HashMap<String,String> headMap = new HashMap<>();
        headMap.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMGroupMessagingSendApi.class)
                .groupMessaging(bodyMap,headMap)
                .observeOn(Schedulers.io());
    }
    
}

/*
 * Sets how others may join group gid by posting state and the login uid to the
 * "im-group-applyLimit.php" script, with encpass in a header map. The reply is GSON-mapped into
 * HttpContentBean<String>, and operators after the call run on the io scheduler.
 */
package cn.v6.im6moudle.usecase;

import cn.v6.im6moudle.requestApi.IMJoinGroupRuleSelectApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class IMJoinGroupRuleSelectUsecase extends BaseUseCase {

    public Observable<HttpContentBean<String>> joinGroupSelectRule(String gid,String state) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("padapi","im-group-applyLimit.php");
        bodyMap.put("loginuid", UserInfoUtils.getLoginUID());
        bodyMap.put("gid",gid);
        bodyMap.put("state",state);
        HashMap<String,String> headMap = new HashMap<>();
        headMap.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMJoinGroupRuleSelectApi.class)
                .joinGroupRuleSelect(bodyMap,headMap)
                .observeOn(Schedulers.io());
    }

    
}

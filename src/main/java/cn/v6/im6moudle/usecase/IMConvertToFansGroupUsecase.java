/*
 * Asks the server to turn existing group gid into a fans group for the logged-in user. The body
 * carries padapi "im-group-transform.php", the login uid and gid, and the header map carries
 * encpass. The call goes through IMCreateFansGroupApi's canCreateFansGroup method, with padapi
 * selecting the transform script.
 */
package cn.v6.im6moudle.usecase;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.requestApi.IMCreateFansGroupApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class IMConvertToFansGroupUsecase extends BaseUseCase {

    public Observable<HttpContentBean<String>> convertToFansGroup(@NonNull String gid) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("padapi","im-group-transform.php");
        bodyMap.put("loginuid", UserInfoUtils.getLoginUID());
        bodyMap.put("gid",gid);
        HashMap<String,String> headMap = new HashMap<>();
        headMap.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMCreateFansGroupApi.class)
                .canCreateFansGroup(bodyMap,headMap)
                .observeOn(Schedulers.io());
    }

    
}

/*
 * Asks the server whether the logged-in user may create a fans group, sending isFansGroup as "1"
 * and the login uid in the body and encpass in a header map. The GSON converter maps the reply
 * into HttpContentBean<IMCanCreateFansGroupBean>. Operators after the call run on the io scheduler
 * through observeOn, and the subscribe thread is left to the caller.
 */
package cn.v6.im6moudle.usecase;

import cn.v6.im6moudle.bean.IMCanCreateFansGroupBean;
import cn.v6.im6moudle.requestApi.IMCanCreateFansGroupApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class IMCanCreateFansGroupUsecase extends BaseUseCase {

    public Observable<HttpContentBean<IMCanCreateFansGroupBean>> canCreateFansGroup() {
        HashMap<String, String> bodyMap = new HashMap<>();
        // The server script is chosen by the padapi value in the body, not by the URL, which is
        // always URL_MOBILE.
        bodyMap.put("padapi","im-group-isCanCreate.php");
        bodyMap.put("isFansGroup","1");
        bodyMap.put("loginuid", UserInfoUtils.getLoginUID());
        HashMap<String,String> headMap = new HashMap<>();
        headMap.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMCanCreateFansGroupApi.class)
                .canCreateFansGroup(bodyMap,headMap)
                .observeOn(Schedulers.io());
    }
}

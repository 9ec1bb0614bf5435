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
import java.util.Map;

public class IMCreateFansGroupUsecase extends BaseUseCase {

    /**
     * isFansGroup is sent as given. IMCanCreateFansGroupUsecase sends "1" in the same field.
     * params are added to the request as they are.
     */
    public Observable<HttpContentBean<String>> createFansGroup(@NonNull String isFansGroup, @NonNull Map<String, String> params) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("padapi","user-im-imGroupAdd.php");
        bodyMap.put("loginuid", UserInfoUtils.getLoginUID());
        bodyMap.put("isFansGroup",isFansGroup);
        bodyMap.putAll(params);
        HashMap<String,String> headMap = new HashMap<>();
        headMap.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMCreateFansGroupApi.class)
                .canCreateFansGroup(bodyMap,headMap)
                .observeOn(Schedulers.io());
    }

    /**
     * Builds the same request as createFansGroup with no params. A change to one must be repeated
     * in the other, or the two drift apart.
     */
    public Observable<HttpContentBean<String>>  createFansGroupForFansCard(@NonNull String isFansGroup){
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("padapi","user-im-imGroupAdd.php");
        bodyMap.put("loginuid", UserInfoUtils.getLoginUID());
        bodyMap.put("isFansGroup",isFansGroup);
        HashMap<String,String> headMap = new HashMap<>();
        headMap.put("encpass", Provider.readEncpass());
        // Delivery is on an io thread, so UI work needs its own switch to the main thread.
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMCreateFansGroupApi.class)
                .canCreateFansGroup(bodyMap,headMap)
                .observeOn(Schedulers.io());
    }

    
}

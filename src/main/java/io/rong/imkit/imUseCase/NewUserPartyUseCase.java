package io.rong.imkit.imUseCase;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.api.NewUserPartyApi;
import io.rong.imkit.model.NewUserPartyReciverPrizeResult;

import java.util.HashMap;
import java.util.Map;

public class NewUserPartyUseCase extends BaseUseCase {

    public Observable<HttpContentBean<NewUserPartyReciverPrizeResult>> reciverPrize(String padapi, String id, String ruid){
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("padapi", padapi);
        map.put("id", id);
        if(!TextUtils.isEmpty(ruid)){
            map.put("ruid", ruid);
        }
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(NewUserPartyApi.class)
                .reciverPrize(padapi, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}

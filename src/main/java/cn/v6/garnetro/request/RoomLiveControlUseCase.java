package cn.v6.garnetro.request;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.multivideo.bean.CheckSdkBrandBean;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 开播控制: 开播前查询主播该用的连麦服务商
 */
public class RoomLiveControlUseCase extends BaseUseCase {

    public Observable<CheckSdkBrandBean> checkSdkBrand(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid == null ? "" : uid);
        params.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(LiveControlApi.class)
                .checkSdkBrand("live-checkSdkBrand.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public interface LiveControlApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<CheckSdkBrandBean> checkSdkBrand(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }
}

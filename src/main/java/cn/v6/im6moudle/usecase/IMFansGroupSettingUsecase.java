/*
 * Changes one setting of fans group gid: act names the setting and val gives its new value. Both
 * are sent untouched in the form body along with the login uid, while encpass travels in a
 * separate header map. The GSON converter maps the reply into HttpContentBean<String>, and later
 * operators run on the io scheduler.
 */
package cn.v6.im6moudle.usecase;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.requestApi.IMFansGroupSettingApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class IMFansGroupSettingUsecase extends BaseUseCase {

    /**
     * Neither act nor val is checked here, so the server alone judges them. Example: act "x" and
     * val "1" end up in the body map as act→"x" and val→"1".
     */
    public Observable<HttpContentBean<String>> setFansGroupAttribute(@NonNull String gid,@NonNull String act,@NonNull String val) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("padapi","im-group-setFansGroup.php");
        bodyMap.put("loginuid", UserInfoUtils.getLoginUID());
        bodyMap.put("gid",gid);
        bodyMap.put("act",act);
        bodyMap.put("val",val);
        HashMap<String,String> headMap = new HashMap<>();
        headMap.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMFansGroupSettingApi.class)
                .fansGroupSetting(bodyMap,headMap)
                .observeOn(Schedulers.io());
    }

    
}

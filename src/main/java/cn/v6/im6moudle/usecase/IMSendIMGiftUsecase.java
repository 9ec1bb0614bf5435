/*
 * Sends a gift to one user in IM by calling the topChat method of IMSendHeartBeatGiftApi with the
 * im-rc-sendImGift.php script. The Observable's results arrive on an io scheduler thread.
 */
package cn.v6.im6moudle.usecase;

import cn.v6.im6moudle.requestApi.IMSendHeartBeatGiftApi;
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

public class IMSendIMGiftUsecase extends BaseUseCase {
    public Observable<HttpContentBean<String>> sendHeartBeatGift(String tuid, String num, String propid) {
        Map<String, String> mPostMap = new HashMap<>();
        mPostMap.put("padapi", "im-rc-sendImGift.php");
        // Unlike the red-envelope requests, the login uid and the tuid, num and propid strings go
        // in the first map, and the second map carries only encpass. All values are passed through
        // as given.
        mPostMap.put("loginuid", UserInfoUtils.getLoginUID());
        mPostMap.put("tuid", tuid);
        mPostMap.put("num", num);
        mPostMap.put("propid", propid);
        Map<String, String> mEncryMap = new HashMap<>();
        mEncryMap.put("encpass", Provider.readEncpass());
        Observable<HttpContentBean<String>> observable = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMSendHeartBeatGiftApi.class).topChat(mPostMap, mEncryMap).observeOn(Schedulers.io());
        return observable;
    }
}

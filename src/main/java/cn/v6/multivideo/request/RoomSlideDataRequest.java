/*
 * Fetches the next room for the slide-to-next-room action by posting ruid to the random-room
 * script, decoding the response with the GSON converter and delivering a VideoLoveRoomBean to the
 * caller's observer.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.bean.VideoLoveRoomBean;
import cn.v6.multivideo.request.api.RoomSlideDataApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: RoomSlideDataRequest</p>
 */
public class RoomSlideDataRequest {
    public static final String PADAPI = "videoLove-room-getRandRoom.php";

    public void getData(String ruid, ObserverCancelableImpl<VideoLoveRoomBean> beanObserver) {
        RoomSlideDataApi requestApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(RoomSlideDataApi.class);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ruid", ruid);
        // encpass is added only for logged-in users, so a guest request carries ruid alone.
        if (UserInfoUtils.isLogin()) {
            paramsMap.put("encpass", Provider.readEncpass());
        }
        // Uses rxSchedulerToMain instead of the rxSchedulerHelperMain used by the other requests
        // in this package.
        requestApi.getNextRoomData(PADAPI, paramsMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(beanObserver);
    }
}

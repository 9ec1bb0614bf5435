/*
 * Covers the square invitation flow: getInviteStatus reads the current invitation state and invite
 * sends a new invitation. Both send only the encpass read from Provider and deliver the result to
 * the caller's observer on the main thread. Nothing here links the two calls, so any order between
 * them is up to the caller.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.request.api.MultiInviteUserEnterRoomApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: MultiInviteUserEnterRoomRequest</p>
 */
public class MultiInviteUserEnterRoomRequest {

    /*
     *
     * 获取邀请的状态
     * */
    public void getInviteStatus(ObserverCancelableImpl observer) {
        Map<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).
                create(MultiInviteUserEnterRoomApi.class).getInviteStatus("videoLove-events-square-invitationStatus.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observer);
    }

    /**
     * 发出邀请
     */
    public void invite(ObserverCancelableImpl observer) {
        Map<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        // invite uses its own script, separate from the status script, though the query is the
        // same.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).
                create(MultiInviteUserEnterRoomApi.class).invite("videoLove-events-square-randomReleaseSquareContent.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observer);
    }
}

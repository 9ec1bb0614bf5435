/*
 * Groups stateless one-off room actions: leaving a room, greeting a user, agreeing to an
 * appointment and a lover operation. Each method builds its own string map, adds the encpass read
 * from Provider, posts to a script on the mobile endpoint and hands the result to the caller's
 * observer on the main thread. No fields are kept, so the calls are independent of each other and
 * cancellation stays with the caller.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.request.api.MultiRoomCommonApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: MultiCommonRequest</p>
 */
public class MultiCommonRequest {

    public void onUserLeaveRoom(String ruid,boolean isActive, ObserverCancelableImpl observable) {
        Map<String, String> maps = new HashMap<>();
        maps.put("rid", ruid);
        // isActive is encoded as a string flag: true sends "0" and false sends "1".
        maps.put("isActive",isActive?"0":"1");
        maps.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).
                create(MultiRoomCommonApi.class).onLeaveRoom("videoLove-room-leave.php", maps)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observable);
    }

    /**
     * 打招呼
     */
    public void sayHello(String tuid, ObserverCancelableImpl observer) {
        Map<String, String> maps = new HashMap<>();
        maps.put("tuid", tuid);
        // yiban is a fixed literal, the same value the daily task list request sends.
        maps.put("yiban", "2.5");
        maps.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).
                create(MultiRoomCommonApi.class).sayHello("videoLove-user-hello.php", maps)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observer);
    }

    /*
     * 约聊同意接口
     * */
    public void onClickAgreeAppointment(String tuid, ObserverCancelableImpl observer) {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("tuid", tuid);
        queryMap.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(MultiRoomCommonApi.class).
                        sendLoverApplyResult("videoLove-about-agreeAbout.php", queryMap)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observer);

    }

    /**
     * act is forwarded unchanged to choose the operation. The call reuses the sendLoverApplyResult
     * API method with a different script name, so its response type is whatever that method
     * declares.
     */
    public void requestWeekData(String act, String rid, String tuid, ObserverCancelableImpl observer) {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("act", act);
        queryMap.put("rid", rid);
        queryMap.put("tuid", tuid);
        queryMap.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(MultiRoomCommonApi.class)
                .sendLoverApplyResult("videoLove-user-loverOp.php", queryMap)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observer);
    }
}

/*
 * Asks the server to issue a named command in a room. sendRemoteCommander posts the login uid,
 * encpass, command, rid, ruid and from to the remote commander script. It subscribes the caller's
 * observer after the main-thread scheduler transform.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 请服务端向房间下发一条指令（如 cuteFansBrand），结果在主线程交给 observer
 */
public class RemoteCommanderRequest {

    /**
     * index.php with padapi selecting the script; the reply content is a plain string.
     */
    interface RemoteCommanderApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> send(@Query("padapi") String padapi,
                                                 @FieldMap Map<String, String> fields);
    }

    /**
     * @param command 指令名
     * @param from    发出指令的场景
     */
    public void sendRemoteCommander(String command, String rid, String ruid, String from,
                                    ObserverCancelableImpl<String> observer) {
        // All six fields are always sent. A null argument makes Retrofit's FieldMap reject the
        // request, so pass "" rather than null for any value that is not known.
        Map<String, String> fields = new HashMap<>();
        fields.put("logiuid", UserInfoUtils.getLoginUID());
        fields.put("encpass", Provider.readEncpass());
        fields.put("command", command);
        fields.put("rid", rid);
        fields.put("ruid", ruid);
        fields.put("from", from);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(RemoteCommanderApi.class)
                .send("coop-mobile-remoteCommander.php", fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }
}

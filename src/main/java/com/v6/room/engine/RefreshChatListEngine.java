/*
 * Fetches the room's user list over Retrofit and reports the result through the CallBack given at
 * construction. getRoomList builds the query parameters and sends them to index.php with the
 * padapi name. It runs the request on the io scheduler and delivers on the main thread, where the
 * response is either parsed into WrapUserInfo or turned into an error type.
 */
package com.v6.room.engine;

import com.google.gson.JsonElement;
import com.v6.room.bean.WrapUserInfo;

import java.util.HashMap;
import java.util.Map;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 取房间里的用户列表(coop-mobile-getRoomUserList.php), 结果交给 CallBack
 */
public class RefreshChatListEngine {

    private static final String PADAPI = "coop-mobile-getRoomUserList.php";

    private final CallBack callBack;

    public RefreshChatListEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Both methods are called on the main thread. The error type is HandleErrorUtils.JSON_ERROR
     * for a rejected response and NET_ERROR for a stream failure.
     */
    public interface CallBack {
        void resultInfo(WrapUserInfo wrapUserInfo);

        void error(int type);
    }

    /**
     * Every call goes to index.php; the padapi query value chooses the server script.
     */
    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<JsonElement>> getRoomList(@Query("padapi") String padapi, @QueryMap Map<String, String> params);
    }

    /**
     * @param ruid 房间的主播
     * @param tm   请求时间, 每次取最新的列表
     */
    public void getRoomList(String ruid, String tm) {
        // Retrofit's @QueryMap rejects null values, so ruid and tm must be non-null.
        Map<String, String> params = new HashMap<>();
        params.put("ruid", ruid);
        params.put("tm", tm);
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getRoomList(PADAPI, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    JsonElement content = result.getContent();
                    // Success needs flag "001" and a JSON object as content. For example, flag
                    // "001" with an array as content, or any other flag, goes to
                    // error(JSON_ERROR).
                    if (!"001".equals(result.getFlag()) || content == null || !content.isJsonObject()) {
                        callBack.error(HandleErrorUtils.JSON_ERROR);
                        return;
                    }
                    // The content element is serialized back to a string and parsed by
                    // JsonParseUtils into WrapUserInfo.
                    callBack.resultInfo(JsonParseUtils.json2Obj(content.toString(), WrapUserInfo.class));
                }, throwable -> callBack.error(HandleErrorUtils.NET_ERROR));
    }
}

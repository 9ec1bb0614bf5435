/*
 * Requests the hall's recommendation slots with Retrofit on the io scheduler. On the main thread,
 * the reply is parsed and split into groups, then delivered in a single eventList call.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 大厅热门页的推荐位（coop-mobile-getEventList.php）：按推荐位类型（EventBean 的 type）分组交给回调
 */
public class EventListEngine {

    private static final String PADAPI = "coop-mobile-getEventList.php";

    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<JsonElement>> getEventList(@Query("padapi") String padapi,
                                                              @FieldMap Map<String, String> params);
    }

    public interface CallBack {
        /**
         * @param eventsByTag 推荐位类型 -> 该类型的推荐位
         */
        void eventList(Map<String, List<EventBean>> eventsByTag);

        void error(int errorCode);
    }

    private final CallBack callBack;

    public EventListEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void getEventList(String uid, String encpass, String version) {
        Map<String, String> fields = new HashMap<>();
        // A null uid or encpass is sent as an empty string; version is sent as given.
        fields.put("logiuid", uid == null ? "" : uid);
        fields.put("encpass", encpass == null ? "" : encpass);
        fields.put("av", version);
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getEventList(PADAPI, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    JsonElement content = result.getContent();
                    // A rejected flag, a missing content, or content that is not a JSON array are
                    // all reported as JSON_ERROR, the same code as bad data. Only a failed request
                    // gives NET_ERROR.
                    if (!"001".equals(result.getFlag()) || content == null || !content.isJsonArray()) {
                        callBack.error(HandleErrorUtils.JSON_ERROR);
                        return;
                    }
                    List<EventBean> events = JsonParseUtils.json2List(content.toString(),
                            new TypeToken<List<EventBean>>() {}.getType());
                    // The LinkedHashMap keeps groups in the order their type first appears, and
                    // each group keeps reply order. For example, types A, B, A give {A: [first,
                    // third], B: [second]}.
                    Map<String, List<EventBean>> eventsByTag = new LinkedHashMap<>();
                    // If parsing yields no list, an empty map is still delivered through eventList
                    // rather than an error.
                    if (events != null) {
                        for (EventBean event : events) {
                            List<EventBean> sameType = eventsByTag.get(event.getType());
                            if (sameType == null) {
                                sameType = new ArrayList<>();
                                eventsByTag.put(event.getType(), sameType);
                            }
                            sameType.add(event);
                        }
                    }
                    callBack.eventList(eventsByTag);
                }, throwable -> callBack.error(HandleErrorUtils.NET_ERROR));
    }
}

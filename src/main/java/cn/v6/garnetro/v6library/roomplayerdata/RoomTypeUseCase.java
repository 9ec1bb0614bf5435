/*
 * Fetches the room type for an anchor uid or a room id. getRoomType only builds the request and
 * returns it subscribed on io. observeOn, lifecycle binding and subscription are left to the
 * caller, as RoomPlayerDataManager does.
 */
package cn.v6.garnetro.v6library.roomplayerdata;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.RoomTypeBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;

import com.common.base.model.usecase.BaseUseCase;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 房间类型（直播、相亲、语音……），据此选房间页与播放器
 */
public class RoomTypeUseCase extends BaseUseCase {

    /**
     * index.php with padapi selecting the script; the content is parsed into RoomTypeBean.
     */
    interface RoomTypeApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<RoomTypeBean>> getRoomType(@Query("padapi") String padapi,
                                                              @FieldMap Map<String, String> fields);
    }

    /**
     * 按主播 uid 或房间号 rid（另一个可为 ""）取房间类型，在 io 线程请求
     */
    public Observable<HttpContentBean<RoomTypeBean>> getRoomType(String uid, String rid) {
        Map<String, String> fields = new HashMap<>();
        // Null ids become "" because Retrofit's FieldMap rejects null values; for example,
        // getRoomType("123", null) sends uid=123 and an empty rid.
        fields.put("uid", uid == null ? "" : uid);
        fields.put("rid", rid == null ? "" : rid);
        fields.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(RoomTypeApi.class)
                .getRoomType("coop-mobile-getRoomType.php", fields)
                .subscribeOn(Schedulers.io());
    }
}

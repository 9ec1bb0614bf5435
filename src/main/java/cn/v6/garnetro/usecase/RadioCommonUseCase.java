/*
 * Requests a voice room's naming info from voice-room-getNamingInfo.php, sending the room id and
 * login credential. On success it posts a GetRoomNameInfoEvent carrying the answer and the naming
 * bean serialized to JSON. The request runs on IO, the result is handled on the main thread, and
 * the subscription ends with this use case's scope. Only onSucceed is overridden, so every other
 * outcome gets CommonObserverV3's own handling.
 */
package cn.v6.garnetro.usecase;

import android.text.TextUtils;

import com.common.base.model.usecase.BaseUseCase;
import com.common.bus.V6RxBus;
import com.uber.autodispose.AutoDispose;
import com.v6.room.bean.MicRoomNameBean;

import java.util.HashMap;
import java.util.Map;

import cn.v6.garnetro.event.GetRoomNameInfoEvent;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.RoomNameInfoSocketBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 语音房的公共请求: 房间冠名的信息 (冠名要超过的六币数 all 与自己已送出的 give), 拿到后发 GetRoomNameInfoEvent,
 * 房间页据此打开送冠名礼物的弹窗
 */
public class RadioCommonUseCase extends BaseUseCase {

    /**
     * 取房间冠名 roomNameBean 的信息; canSendRoomNameGift (房间能否送冠名礼物) 由房间页另交给弹窗,
     * 不影响这里的请求. 不知道是哪个房间时不请求.
     */
    public void getRoomNameInfo(boolean canSendRoomNameGift, MicRoomNameBean roomNameBean) {
        // Without a room id there is nothing to ask for, so no request is made and no event is
        // posted.
        if (roomNameBean == null || TextUtils.isEmpty(roomNameBean.getRid())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("rid", roomNameBean.getRid());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(RadioCommonApi.class)
                .getRoomNameInfo("voice-room-getNamingInfo.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new CommonObserverV3<RoomNameInfoSocketBean>() {
                    @Override
                    public void onSucceed(RoomNameInfoSocketBean content) {
                        // The naming bean is passed on as a JSON string, so receivers rebuild it
                        // rather than sharing this instance.
                        V6RxBus.INSTANCE.postEvent(new GetRoomNameInfoEvent(content, JsonParseUtils.obj2Json(roomNameBean)));
                    }
                });
    }

    /**
     * padapi in the query names the endpoint behind index.php; the form fields come from the map.
     */
    public interface RadioCommonApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<RoomNameInfoSocketBean>> getRoomNameInfo(@Query("padapi") String padapi, @FieldMap Map<String, String> map);
    }
}

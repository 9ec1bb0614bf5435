/*
 * Wraps two voice-room requests to index.php. getRoomLeftCorner posts ruid and encpass and, on
 * success, publishes the MarqueeListBean through marqueeListDates. sendSelectFunny posts ruid, id,
 * tuid and encpass and only logs on success. Null arguments are sent as empty strings. Failures in
 * both requests go to CommonObserverV3's default handling, and marqueeListDates keeps its last
 * value.
 */
package cn.v6.garnetro.viewmodel;

import cn.v6.garnetro.v6library.utils.LogUtils;
import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.multivideo.bean.MarqueeListBean;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 语音房的房间数据: 左上角的跑马灯
 */
public class RadioDataViewModel extends BaseViewModel {

    /**
     * One instance lives as long as the ViewModel, so each successful fetch replaces the marquee
     * for every observer.
     */
    private final MutableLiveData<MarqueeListBean> marqueeListDates = new MutableLiveData<>();

    public MutableLiveData<MarqueeListBean> getMarqueeListDates() {
        return marqueeListDates;
    }

    /**
     * 取主播 ruid 房间左上角的跑马灯
     */
    public void getRoomLeftCorner(String ruid) {
        Map<String, String> params = new HashMap<>();
        // A null ruid still sends the request, with an empty ruid.
        params.put("ruid", ruid == null ? "" : ruid);
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(RadioDataApi.class)
                .getRoomLeftCorner("voice-room-leftCorner.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new CommonObserverV3<MarqueeListBean>() {
                    @Override
                    public void onSucceed(MarqueeListBean content) {
                        // setValue is called on the main thread because of the observeOn above.
                        marqueeListDates.setValue(content);
                    }
                });
    }

    /**
     * 在主播 ruid 的房间里给 tuid 选趣味玩法 id (接口名是我们取的); 结果由房间的 socket 推给大家
     */
    public void sendSelectFunny(String ruid, String id, String tuid) {
        Map<String, String> params = new HashMap<>();
        params.put("ruid", ruid == null ? "" : ruid);
        params.put("id", id == null ? "" : id);
        params.put("tuid", tuid == null ? "" : tuid);
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(RadioDataApi.class)
                .selectFunny("voice-room-selectFunny.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new CommonObserverV3<String>() {
                    @Override
                    public void onSucceed(String content) {
                        LogUtils.d("RadioDataViewModel", "selectFunny " + id + " -> " + tuid);
                    }
                });
    }

    /**
     * Both methods are form-encoded POSTs to index.php that choose the server script through the
     * padapi query and send the map as form fields.
     */
    public interface RadioDataApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<MarqueeListBean>> getRoomLeftCorner(@Query("padapi") String padapi, @FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> selectFunny(@Query("padapi") String padapi, @FieldMap Map<String, String> map);
    }
}

package cn.v6.garnetro.viewmodel;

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

    private final MutableLiveData<MarqueeListBean> marqueeListDates = new MutableLiveData<>();

    public MutableLiveData<MarqueeListBean> getMarqueeListDates() {
        return marqueeListDates;
    }

    /**
     * 取主播 ruid 房间左上角的跑马灯
     */
    public void getRoomLeftCorner(String ruid) {
        Map<String, String> params = new HashMap<>();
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
                        marqueeListDates.setValue(content);
                    }
                });
    }

    public interface RadioDataApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<MarqueeListBean>> getRoomLeftCorner(@Query("padapi") String padapi, @FieldMap Map<String, String> map);
    }
}

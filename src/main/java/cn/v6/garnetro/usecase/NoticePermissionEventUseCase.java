/*
 * Reports the user's notification switch state to the mobile endpoint and returns an Observable of
 * the parsed response. The switch value and the stored encpass go into a parameter map, and only
 * the switch is logged. The page name and map are then passed to the Retrofit API interface.
 */
package cn.v6.garnetro.usecase;

import cn.v6.garnetro.request.api.NoticePermissionEventApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.NoticePermissionEventBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.converter.gson.GsonConverterFactory;

public class NoticePermissionEventUseCase extends BaseUseCase {

    public static final String TAG = NoticePermissionEventUseCase.class.getSimpleName();

    /**
     * Page name passed to the API on every call; it is public and non-final, so changing it
     * redirects later requests.
     */
    public String noticeEventPage = "event-mobileNotice-event.php";


    public Observable<HttpContentBean<NoticePermissionEventBean>> getNoticePermissionEvent(String switchStatus){
        Map<String, String> params = new HashMap<>();
        params.put("switch",switchStatus);
        params.put("encpass", Provider.readEncpass());
        // encpass is a credential and stays out of the log file
        LogUtils.dToFile(TAG, "getNoticePermissionEvent : switch=" + switchStatus);
        // Gson parses the body into HttpContentBean; observeOn moves only the emissions to the
        // Android main thread, so subscribers may update views directly.
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE,
                GsonConverterFactory.create())
                .create(NoticePermissionEventApi.class).getNoticePermissionEvent(noticeEventPage,params)
                .observeOn(AndroidSchedulers.mainThread());

    }

}

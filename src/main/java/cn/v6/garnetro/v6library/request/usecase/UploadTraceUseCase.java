/*
 * Uploads the room history kept in MyTraceDataInfo once the user is logged in. upTraceData returns
 * early when there is nothing to send or no login. Otherwise it serializes the whole list as JSON
 * into one form field and posts it on an io thread, bound to this use case's lifecycle. Results
 * are only logged.
 */
package cn.v6.garnetro.v6library.request.usecase;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.MyTraceListBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MyTraceDataInfo;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录后把本机记下的足迹（看过的房间）交给服务端，并入账号的足迹
 */
public class UploadTraceUseCase extends BaseUseCase {

    private static final String TAG = "UploadTraceUseCase";

    interface UploadTraceApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> upload(@Query("padapi") String padapi,
                                                   @FieldMap Map<String, String> fields);
    }

    public void upTraceData() {
        List<MyTraceListBean.MyTraceBean> traces = MyTraceDataInfo.INSTANCE.getMyTraceBeans();
        // Skipped for a null or empty list and for a logged-out user, so no empty upload is ever
        // sent.
        if (traces == null || traces.isEmpty() || !UserInfoUtils.isLogin()) {
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("logiuid", UserInfoUtils.getLoginUID());
        fields.put("encpass", Provider.readEncpass());
        // JsonParseUtils.obj2Json serializes the list in one piece into the traces field.
        fields.put("traces", JsonParseUtils.obj2Json(traces));
        // Unlike the check in AppUpdateUseCase, this request is bound with bindLifecycle. The
        // success log prints the number of traces sent and ignores the reply content.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(UploadTraceApi.class)
                .upload("coop-mobile-uploadTrace.php", fields)
                .subscribeOn(Schedulers.io())
                .as(bindLifecycle())
                .subscribe(bean -> LogUtils.d(TAG, "upTraceData : " + traces.size()),
                        e -> LogUtils.e(TAG, "upTraceData : " + e));
    }
}

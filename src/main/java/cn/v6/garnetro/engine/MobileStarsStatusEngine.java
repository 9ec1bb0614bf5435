/*
 * Checks whether the mobile star activity is open, using a Retrofit form POST to
 * coop-mobile-getMobileStarStatus.php. getMobileGiftPrivilege builds the field map, runs the call
 * on the IO scheduler and observes on the main thread. It then turns the HttpContentBean into
 * either result(open, msg) or error(code). parseCode converts a server flag, or a
 * ServerException's code, into that int, falling back to ERROR_NET when the text is not numeric.
 */
package cn.v6.garnetro.engine;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.ServerException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 手机明星活动的状态（coop-mobile-getMobileStarStatus.php）：活动开启时大厅显示手机明星入口
 */
public class MobileStarsStatusEngine {

    /**
     * Both methods are called on the main thread because the chain observes on
     * AndroidSchedulers.mainThread().
     */
    public interface StatusCallBack {
        /**
         * @param open 活动是否开启
         * @param msg  服务端的说明
         */
        void result(boolean open, String msg);

        void error(int errCode);
    }

    /**
     * 网络或解析出错
     */
    public static final int ERROR_NET = 1006;

    /**
     * padapi goes in the query string of index.php and the params map is sent as form fields.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<Map<String, String>>> getStatus(@Query("padapi") String padapi,
                                                                   @FieldMap Map<String, String> params);
    }

    private final StatusCallBack callBack;

    public MobileStarsStatusEngine(StatusCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * @param lng 经度，可为空
     * @param lat 纬度，可为空
     */
    public void getMobileGiftPrivilege(String uid, String encpass, String lng, String lat) {
        Map<String, String> params = new HashMap<>();
        // Nulls become "" because Retrofit rejects null values in a @FieldMap.
        params.put("logiuid", uid == null ? "" : uid);
        params.put("encpass", encpass == null ? "" : encpass);
        // Location is sent only when both coordinates are non-empty; if only one is given, both
        // are left out.
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            params.put("lng", lng);
            params.put("lat", lat);
        }
        // In the error lambda below, a ServerException carries a server code that parseCode turns
        // into an int; any other throwable becomes ERROR_NET.
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getStatus("coop-mobile-getMobileStarStatus.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A flag other than "001", or a "001" reply without content, is reported
                    // through error with the flag converted by parseCode.
                    if (!"001".equals(bean.getFlag()) || bean.getContent() == null) {
                        callBack.error(parseCode(bean.getFlag()));
                        return;
                    }
                    Map<String, String> content = bean.getContent();
                    // open is true only for status exactly "1"; "0", any other value or a missing
                    // status count as closed, and msg may be null.
                    callBack.result("1".equals(content.get("status")), content.get("msg"));
                }, throwable -> callBack.error(throwable instanceof ServerException
                        ? parseCode(((ServerException) throwable).getErrorCode()) : ERROR_NET));
    }

    /**
     * Example: "105" gives 105 and "001" gives 1; for null or "abc", parseInt throws
     * NumberFormatException and ERROR_NET is returned.
     */
    private static int parseCode(String flag) {
        try {
            return Integer.parseInt(flag);
        } catch (NumberFormatException e) {
            return ERROR_NET;
        }
    }
}

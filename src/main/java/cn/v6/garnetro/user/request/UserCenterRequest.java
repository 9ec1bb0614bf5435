/*
 * Builds and sends the user-center requests. The calling order is params() for the form map, then
 * api() and one of its methods with a padapi name, then send() with a Result. send subscribes on
 * the IO scheduler and delivers the outcome on the main thread. Result supplies toast defaults for
 * both failure paths.
 */
package cn.v6.garnetro.user.request;

import cn.v6.garnetro.bean.BgWallVideoBean;
import cn.v6.garnetro.bean.PhotoWallBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.MyTraceListBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 个人中心各页(设置组)的请求: 带登录票据的 padapi 调用, 结果在主线程交给回调
 */
public class UserCenterRequest {

    /**
     * Every method posts to index.php; the padapi query names the server script. The declared
     * generic type decides how the response content is parsed.
     */
    public interface UserCenterApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<Map<String, String>>> map(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> text(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<List<Map<String, String>>>> list(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<UserBean>> user(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<PhotoWallBean>> photoWall(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<BgWallVideoBean>> bgWallVideos(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

        /**
         * A multipart body has no field map, so encpass travels as a query parameter here.
         */
        @Multipart
        @POST("index.php")
        Observable<HttpContentBean<Map<String, String>>> upload(@Query("padapi") String padapi, @Query("encpass") String encpass, @Part MultipartBody.Part file);

        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<MyTraceListBean>> traces(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }

    /**
     * Creates the interface from the URL_MOBILE network instance on each call.
     */
    public static UserCenterApi api() {
        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE).create(UserCenterApi.class);
    }

    /**
     * 登录票据加上成对给出的参数名和值
     */
    public static Map<String, String> params(String... keyValues) {
        // encpass is put first, so a caller pair whose key is "encpass" replaces the login ticket.
        Map<String, String> params = new HashMap<>();
        params.put("encpass", Provider.readEncpass());
        // Arguments are read as key, value pairs. An odd trailing key is dropped:
        // params("a","1","b") gives {encpass, a=1}. A repeated key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * 图片文件, 表单字段名为 file
     */
    public static MultipartBody.Part picture(File file) {
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }

    public static <T> void send(Observable<HttpContentBean<T>> request, Result<T> result) {
        // ObserverCancelableImpl wraps the Result; the composed helper moves delivery to the main
        // thread.
        request.subscribeOn(Schedulers.io()).compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(new ObserverCancelableImpl<>(result));
    }

    /**
     * 失败时提示服务器的说明或网络错误
     */
    public abstract static class Result<T> implements RetrofitCallBack<T> {
        /**
         * Subclasses supply onSucceed, as MyTraceViewModel does, and may override either failure
         * path to drop these toasts.
         */
        @Override
        public void error(Throwable throwable) {
            ToastUtils.showToast("网络异常，请稍后重试");
        }

        @Override
        public void handleErrorInfo(String flag, String content) {
            // Shows the server's content text as it is, whatever the flag.
            ToastUtils.showToast(content);
        }
    }
}

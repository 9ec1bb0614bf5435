/*
 * Reads and writes the profile used by the multi-person video feature. The three getMutilInfo
 * overloads all funnel into getInfo, which builds a login form and adds ruid or center only when
 * asked. updateMutilInfo instead flattens a MultiUploadUserInfoBean through Gson into a multipart
 * form and may attach a picture file. Both paths create the service through api() and hand the
 * result to the caller's observer after the main-thread scheduler transform.
 */
package cn.v6.garnetro.v6library.request;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.MultiUploadUserInfoBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 相亲（多人视频）资料：读取某人的资料，修改自己的资料；结果在主线程交给 observer
 */
public class MultiUserInfoRequest {

    /**
     * The padapi values that pick the read script and the update script on index.php.
     */
    private static final String GET_INFO = "videoLove-user-getUserInfo.php";
    private static final String UPDATE_INFO = "videoLove-user-updateUserInfo.php";

    interface MultiUserInfoApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<MultiUserBean>> getInfo(@Query("padapi") String padapi,
                                                           @FieldMap Map<String, String> fields);

        /**
         * Takes a prebuilt MultipartBody as the raw body, so it has no FormUrlEncoded annotation;
         * the body supplies its own multipart content type.
         */
        @POST("index.php")
        Observable<HttpContentBean<String>> updateInfo(@Query("padapi") String padapi, @Body MultipartBody body);
    }

    /**
     * Plain lookup, sending neither a ruid nor a center field.
     */
    public void getMutilInfo(String tuid, ObserverCancelableImpl<MultiUserBean> observer) {
        getInfo(tuid, null, false, observer);
    }

    /**
     * ruid：所在房间的主播
     */
    public void getMutilInfo(String tuid, String ruid, ObserverCancelableImpl<MultiUserBean> observer) {
        getInfo(tuid, ruid, false, observer);
    }

    /**
     * isCenter：为个人中心取资料（含完整的资料项）
     */
    public void getMutilInfo(boolean isCenter, String tuid, ObserverCancelableImpl<MultiUserBean> observer) {
        getInfo(tuid, null, isCenter, observer);
    }

    /**
     * 资料的各项作为表单字段；postData 是新头像的文件路径，有时作为文件一起上传
     */
    public void updateMutilInfo(MultiUploadUserInfoBean info, ObserverCancelableImpl<String> observer) {
        // encpass is the first part. Unlike getInfo, no logiuid part is added here unless the bean
        // itself has a field with that name.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("encpass", Provider.readEncpass());
        String postData = null;
        // Each top-level property of the bean becomes a text part named after its serialized key,
        // and numbers and booleans are sent in string form; for example, an int 25 is sent as
        // "25".
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(info).getAsJsonObject().entrySet()) {
            // Null properties, nested objects and arrays are not JSON primitives, so they are
            // skipped and never sent.
            if (!field.getValue().isJsonPrimitive()) {
                continue;
            }
            // postData is held back instead of being sent as text, because its value is a file
            // path.
            if ("postData".equals(field.getKey())) {
                postData = field.getValue().getAsString();
            } else {
                body.addFormDataPart(field.getKey(), field.getValue().getAsString());
            }
        }
        // An empty or missing path sends no postData part at all. Otherwise the file is attached
        // under postData with its own file name, so a path ending in head.jpg gives the file name
        // head.jpg. The part is always typed image/jpeg, whatever the file's format.
        if (!TextUtils.isEmpty(postData)) {
            File picture = new File(postData);
            body.addFormDataPart("postData", picture.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), picture));
        }
        api().updateInfo(UPDATE_INFO, body.build())
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    /**
     * ruid is added only when non-null, because FieldMap rejects null values. center is sent as
     * "1" only when isCenter is true, and never as "0".
     */
    private void getInfo(String tuid, String ruid, boolean isCenter, ObserverCancelableImpl<MultiUserBean> observer) {
        Map<String, String> fields = new HashMap<>();
        fields.put("logiuid", UserInfoUtils.getLoginUID());
        fields.put("encpass", Provider.readEncpass());
        fields.put("tuid", tuid);
        if (ruid != null) {
            fields.put("ruid", ruid);
        }
        if (isCenter) {
            fields.put("center", "1");
        }
        api().getInfo(GET_INFO, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    /**
     * Builds a new proxy on each call from the shared async Retrofit for the mobile base URL.
     */
    private static MultiUserInfoApi api() {
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiUserInfoApi.class);
    }
}

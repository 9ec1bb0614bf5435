/*
 * Uploads one image as a multipart form to the general upload address. The login fields, pid and
 * size go as text parts, and the file goes as an image/jpeg part. The observer given at
 * construction receives the result of every upload made through this instance, after the
 * main-thread scheduler transform.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.V6UploadPicBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 上传一张图片（通用上传地址），结果在主线程交给 observer
 */
public class V6UploadPicRequest {

    interface V6UploadPicApi {
        @POST
        Observable<HttpContentBean<V6UploadPicBean>> uploadPic(@Url String url, @Body MultipartBody body);
    }

    private final ObserverCancelableImpl<V6UploadPicBean> observer;

    public V6UploadPicRequest(ObserverCancelableImpl<V6UploadPicBean> observer) {
        this.observer = observer;
    }

    /**
     * @param pid  图片用途
     * @param size 要的尺寸，可为 ""
     */
    public void uploadPic(File file, String pid, String size) {
        // pid and size must be non-null, because OkHttp builds each text part from the string. The
        // file part takes file.getName() as its file name and is typed image/jpeg whatever the
        // file contains.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("encpass", Provider.readEncpass())
                .addFormDataPart("logiuid", UserInfoUtils.getLoginUID())
                .addFormDataPart("pid", pid)
                .addFormDataPart("size", size)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(V6UploadPicApi.class)
                .uploadPic(UrlStrs.UPLOAD_FOR_GENERAL, body)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }
}

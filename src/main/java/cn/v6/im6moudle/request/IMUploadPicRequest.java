/*
 * Uploads an image file as a multipart form and lets the caller cancel the upload. The observer
 * given at construction both subscribes to the upload and is the object cancle() cancels.
 * RetryWhenFunction receives this request so that retry handling can reach it.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.bean.IMUploadPicBean;
import cn.v6.im6moudle.requestApi.IMUploadPicApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IMUploadPicRequest {

    public ObserverCancelableImpl<IMUploadPicBean> observer;

    public IMUploadPicRequest(ObserverCancelableImpl<IMUploadPicBean> observer) {
        this.observer = observer;
    }

    /**
     * Does nothing when no observer was given.
     */
    public void cancle() {
        if (observer != null) {
            observer.cancel();
        }
    }

    public void uploadPic(File file) {
        // This Retrofit instance is built with the GSON converter, unlike the other requests here.
        IMUploadPicApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMUploadPicApi.class);

        MultipartBody body = null;
        try {
            // The file name is URL-encoded as UTF-8, and the part is declared image/jpeg; pid and
            // size are fixed values.
            body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("encpass", Provider.readEncpass())
                    .addFormDataPart("logiuid", UserInfoUtils.getLoginUID())
                    .addFormDataPart("pid", "1016")
                    .addFormDataPart("size", "s6")
                    .addFormDataPart("file", URLEncoder.encode(file.getName(), "UTF-8")
                            , RequestBody.create(MediaType.parse("image/jpeg"), file))
                    .build();
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            e.printStackTrace();
        }

        // retryWhen comes after the scheduler transformer, so each retry resubscribes through the
        // same chain.
        api.uploadPic(UrlStrs.UPLOAD_FOR_GENERAL, body)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .retryWhen(new RetryWhenFunction(this))
                .subscribe(observer);
    }
}

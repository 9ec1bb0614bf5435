/*
 * Adds and deletes photo-wall images for the logged-in user. uploadPhotoWall hands a local file to
 * an upload engine, and when the engine reports the uploaded path, saveAlbum sends it with act
 * "add" to the saveAlbum endpoint on the mobile URL. On success it publishes that same path
 * through addPhotoWallPath. saveAlbum can also be called directly with isAdd false and a photo id
 * to delete an image. Server error codes and thrown failures go to the inherited error and
 * throwable holders.
 */
package cn.v6.multivideo.viewmodel;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.v6.multivideo.bean.MultiSavePhotoSuccessBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.request.api.UpdateUserInfoApi;
import cn.v6.garnetro.engine.UploadHeadPortraitEngine;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.HttpParamUtils;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

import retrofit2.Retrofit;

public class MultiPhotoWallViewModel extends MultiBaseViewModel {

    public MutableLiveData<String> addPhotoWallPath;
    public UploadHeadPortraitEngine uploadEngine;

    public MutableLiveData<String> getAddPhotoWallPath() {
        if (addPhotoWallPath == null) {
            addPhotoWallPath = new MutableLiveData<>();
        }
        return addPhotoWallPath;
    }

    @SuppressLint("AutoDispose")
    public void saveAlbum(final boolean isAdd, final String path, final String aimPhotoId) {
        HashMap<String, String> map = HttpParamUtils.getBaseParamMap();
        map.put("encpass", Provider.readEncpass());
        map.put("photo", path);
        // A null or empty photo id is sent as an empty string, which is what the add path from
        // uploadPhotoWall passes.
        map.put("id", TextUtils.isEmpty(aimPhotoId) ? "" : aimPhotoId);
        map.put("act", isAdd ? "add" : "delete");

        HashMap<String, String> url = new HashMap<>();
        // The endpoint name travels in this separate map, not in the form parameters.
        url.put("padapi", "videoLove-saveAlbum.php");

        Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        UpdateUserInfoApi orderService = retrofit.create(UpdateUserInfoApi.class);

        orderService.updateUserSpic(url, map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new ObserverCancelableImpl<MultiSavePhotoSuccessBean>(new RetrofitCallBack<MultiSavePhotoSuccessBean>() {
                    @Override
                    public void onSucceed(MultiSavePhotoSuccessBean data) {
                        // The published value is the path passed in, not anything read from the
                        // response; a null response publishes nothing.
                        if (data != null) {
                            getAddPhotoWallPath().setValue(path);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        getThrowableResult().setValue(e);
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        getErrorResult().setValue(new WrapErrorBean(code, msg));
                    }
                }));
    }

    public void uploadPhotoWall(String path) {
        // The engine and its callback are built once, on the first upload, and reused for every
        // later path.
        if (uploadEngine == null) {
            uploadEngine = new UploadHeadPortraitEngine(new UploadHeadPortraitEngine.CallBack() {
                @Override
                public void resultInfo(String str, String path) {
                    // Chains the finished upload into the add request, using the path the engine
                    // returned.
                    saveAlbum(true, path, "");
                }

                @Override
                public void errorString(String encrypt, String errorStr) {
                    getErrorResult().setValue(new WrapErrorBean(encrypt, errorStr));
                }

                // Integer error codes from the engine set no holder, so observers get no signal
                // for them.
                @Override
                public void error(int code) {
                    // it is not used here
                }
            });
        }
        uploadEngine.sendPic(path, Provider.readEncpass(), UserInfoUtils.getLoginUID());
    }

}

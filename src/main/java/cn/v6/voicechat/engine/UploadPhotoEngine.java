/*
 * Uploads one image from a local path to the user's album as a multipart form.
 * FileHelper.pathToByte turns the file into bytes under the limits held in the fields. The bytes
 * go out as a JPEG part beside encpass and logiuid through uploadFileOrPic, with an
 * UploadPhotoCallback wrapping this engine.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileHelper;
import cn.v6.voicechat.bean.VoiceAlbumBean;
import cn.v6.voicechat.constants.VoiceUrl;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * description：相册上传照片引擎
 */
public class UploadPhotoEngine {
    CallBack callBack;

    /*
 * 图片大小控制与限定
 */
    private double fileSizeLimit = 100 * 1024 * 1024;
    /**
     * minSize and maxSize both equal Integer.MAX_VALUE, and fileSizeLimit is 100 * 1024 * 1024 =
     * 104,857,600. All three are passed to pathToByte on every upload.
     */
    private double minSize = 2147483647;
    private double maxSize = 2147483647;

    public UploadPhotoEngine(CallBack<VoiceAlbumBean> callBack) {
        this.callBack = callBack;
    }

    public void uploadPhoto(String path) {
        // The part is always named pic.jpg and typed image/jpeg, whatever the source file's
        // format.
        byte[] bytes = FileHelper.pathToByte(path, maxSize, minSize, fileSizeLimit);
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("encpass", Provider.readEncpass(ContextHolder.getContext()))
                .addFormDataPart("logiuid", UserInfoUtils.getLoginUID())
                .addFormDataPart("postData", "pic.jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), bytes)
                )
                .build();
        NetworkServiceSingleton.createInstance().uploadFileOrPic(new UploadPhotoCallback(this), VoiceUrl.URL_INDEX + "?padapi=yl-profile-photo_add.php", multipartBody);
    }
}

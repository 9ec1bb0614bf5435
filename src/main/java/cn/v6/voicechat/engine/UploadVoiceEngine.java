/*
 * Uploads a recorded voice file as multipart form data. sendByteVoice reads the whole file into
 * memory and builds a form with the credentials, fixed from and type fields, and the file part. It
 * then calls uploadFileOrPic with an UploadVoiceCallback holding the engine and the bean. A
 * failure while reading or building reports error 1025 to the CallBack and sends nothing.
 */
package cn.v6.voicechat.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileHelper;
import cn.v6.voicechat.bean.UploadVoiceBean;
import cn.v6.voicechat.constants.VoiceUrl;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @description 文件上传接口
 */
@SuppressLint("HandlerLeak")
public class UploadVoiceEngine {

    CallBack callBack;

    public UploadVoiceEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void sendByteVoice(UploadVoiceBean voiceBean) {
        String url = UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, "mp3-uploadVoice.php");
        // Keeps the text after the last slash: "/sdcard/rec/a.flv" gives "a.flv". With no slash,
        // lastIndexOf is -1, so the whole path is used. This call is outside the try, so the path
        // must not be null.
        String fileName = voiceBean.getVoiceFilePath().substring(voiceBean.getVoiceFilePath().lastIndexOf("/") + 1);

        MultipartBody body = null;
        try {
            byte[] bytes = FileHelper.readFileToBytes(voiceBean.getVoiceFilePath());
            body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("encpass", Provider.readEncpass(ContextHolder.getContext()))
                    .addFormDataPart("logiuid", Provider.readId(ContextHolder.getContext()))
                    .addFormDataPart("from", "yl")
                    .addFormDataPart("type", "file")
                    .addFormDataPart("file", fileName,
                            RequestBody.create(MediaType.parse("voice/flv"), bytes))
                    .build();
        } catch (Exception e) {
            // Returning here keeps a null body from reaching uploadFileOrPic; the caller learns of
            // the failure only through error.
            callBack.error(1025);
            e.printStackTrace();
            return;
        }
        NetworkServiceSingleton.createInstance().uploadFileOrPic(new UploadVoiceCallback(this, voiceBean), url, body);
    }

}

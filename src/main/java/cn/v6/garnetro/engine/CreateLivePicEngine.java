/*
 * Builds a multipart form with the session fields, the rec value and the photo bytes, and uploads
 * it through the shared network service. The {"flag", "content"} reply then becomes a success or a
 * failure on the listener.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传直播封面: 拍得的照片(PNG)和裁剪区域 "x,y,width,height", 结果回调给 UploadListener
 */
public class CreateLivePicEngine {
    public static final String PADAPI = "live-uploadLivePic.php";

    /**
     * This is read only when the reply arrives, so it must be set before then.
     */
    private UploadListener uploadListener;

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * 在有 Looper 的线程调用, 结果回到该线程
     */
    public void sendLiveCover(byte[] photo, String encpass, String uid, String rec) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("encpass", encpass)
                .addFormDataPart("logiuid", uid)
                .addFormDataPart("rec", rec)
                .addFormDataPart("file", "cover.png", RequestBody.create(MediaType.parse("image/png"), photo))
                .build();
        NetworkServiceSingleton.createInstance().uploadFileOrPic(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                if ("fail".equals(result)) {
                    uploadListener.onUploadFail(null);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // Only flag "001" counts as success, with content as the cover path. Any other
                    // flag passes the server's content as the failure message. A reply missing
                    // "flag" or "content" fails with null.
                    if ("001".equals(json.getString("flag"))) {
                        uploadListener.onUploadSuccess(json.getString("content"));
                    } else {
                        uploadListener.onUploadFail(json.getString("content"));
                    }
                } catch (JSONException e) {
                    uploadListener.onUploadFail(null);
                }
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), body);
    }

    public interface UploadListener {
        /** @param path 封面的地址 */
        void onUploadSuccess(String path);

        /** @param msg 服务器给出的原因, 网络或数据错误时为 null */
        void onUploadFail(String msg);
    }
}

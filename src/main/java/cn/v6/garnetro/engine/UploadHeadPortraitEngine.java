/*
 * Uploads one local picture as a multipart form and reports the reply through CallBack. sendPic
 * reads the file through FileHelper with the side and size limits, adds encpass and logiuid, and
 * posts to the PADAPI url. The anonymous Handler then parses the reply on the calling thread.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传一张图片(头像、照片墙), 成功时回调服务器给出的图片地址
 */
public class UploadHeadPortraitEngine {
    public static final String PADAPI = "user-uploadHeadPortrait.php";
    /** 图片大小上限 10M */
    private static final double FILE_SIZE_LIMIT = 10 * 1024 * 1024;
    /**
     * Used as both the width bound and the height bound passed to pathToByte.
     */
    private static final double MAX_SIDE = 1280;

    private final CallBack callBack;

    public UploadHeadPortraitEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 在有 Looper 的线程调用, 结果回到该线程
     */
    public void sendPic(String path, String encpass, String uid) {
        byte[] bytes = FileHelper.pathToByte(path, MAX_SIDE, MAX_SIDE, FILE_SIZE_LIMIT);
        if (bytes == null) {
            // An unreadable picture throws on the caller's thread before any request is made, and
            // no callback fires.
            throw new IllegalArgumentException("图片无法读取: " + path);
        }
        // The file part is always named pic.jpg and typed image/jpeg.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("encpass", encpass)
                .addFormDataPart("logiuid", uid)
                .addFormDataPart("file", "pic.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes))
                .build();
        // A Handler built without a Looper binds to the calling thread's looper, so calling
        // sendPic from a thread without one makes this constructor throw.
        NetworkServiceSingleton.createInstance().uploadFileOrPic(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                if ("fail".equals(result)) {
                    callBack.error(HandleErrorUtils.NET_ERROR);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    if ("001".equals(flag)) {
                        callBack.resultInfo(result, json.getString("content"));
                    } else {
                        // A non-001 reply without content throws here and is reported as
                        // JSON_ERROR, not through errorString.
                        callBack.errorString(flag, json.getString("content"));
                    }
                } catch (JSONException e) {
                    callBack.error(HandleErrorUtils.JSON_ERROR);
                }
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), body);
    }

    public interface CallBack {
        /**
         * @param str  服务器的应答
         * @param path 上传后的图片地址
         */
        void resultInfo(String str, String path);

        /**
         * Receives the reply's flag first and its content second.
         */
        void errorString(String encrypt, String errorStr);

        void error(int code);
    }
}

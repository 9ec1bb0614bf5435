/*
 * A main-looper Handler for one voice upload reply. It reports the reply to ImUploadVoiceEngine's
 * callBack together with the tag of that upload.
 */
package cn.v6.garnetro.engine.IM;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

/**
 * 私信语音上传的回应: flag 001 时 content(语音的地址)交给 resultInfo, 其他 flag 交给 errorString,
 * 网络失败为 error(1006), 解析失败为 error(1007); extra 为本地路径, 回调都带上 tag
 */
final class VoiceUploadResponseHandler extends Handler {
    private final ImUploadVoiceEngine engine;
    private final String tag;
    /**
     * targetUid is sent back only on success, so the caller knows which conversation the uploaded
     * voice belongs to.
     */
    private final String targetUid;
    /**
     * targetPath is sent back only on failures, so the caller knows which local file did not
     * upload.
     */
    private final String targetPath;

    VoiceUploadResponseHandler(ImUploadVoiceEngine engine, String tag, String targetUid, String targetPath) {
        super(Looper.getMainLooper());
        this.engine = engine;
        this.tag = tag;
        this.targetUid = targetUid;
        this.targetPath = targetPath;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        if ("fail".equals(result)) {
            engine.callBack.error(HandleErrorUtils.NET_ERROR, targetPath, tag);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String flag = json.getString("flag");
            if ("001".equals(flag)) {
                // The flag passed here is always "001". A non-string content is coerced to text by
                // getString, and a missing one throws and ends as JSON_ERROR.
                engine.callBack.resultInfo(json.getString("content"), flag, tag, targetUid);
            } else {
                engine.callBack.errorString(flag, json.optString("content"), targetPath, tag);
            }
        } catch (JSONException e) {
            engine.callBack.error(HandleErrorUtils.JSON_ERROR, targetPath, tag);
        }
    }
}

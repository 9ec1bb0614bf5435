/*
 * Receives the raw share-contents reply as a Message whose data bundle holds "result". The string
 * "fail" means the request itself failed. Any other text is parsed as JSON, and its flag chooses
 * between success and a server error.
 */
package cn.v6.garnetro.v6library.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.bean.ShareContentsBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享内容请求的应答：交给 ShareContentsEngine 的回调（主线程）
 */
class ShareContentsResponseHandler extends Handler {

    private final ShareContentsEngine engine;

    ShareContentsResponseHandler(ShareContentsEngine engine) {
        // Binding to the main Looper runs every callback on the UI thread, whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        // callBack is read when the message is delivered, so clearing it before then silences the
        // reply.
        if (engine.callBack == null) {
            return;
        }
        if ("fail".equals(result)) {
            engine.callBack.error(HandleErrorUtils.NET_ERROR);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String flag = json.getString("flag");
            // Only flag 001 counts as success. content must then be a JSON object, which is
            // converted to ShareContentsBean.
            if ("001".equals(flag)) {
                engine.callBack.result(JsonParseUtils.json2Obj(
                        json.getJSONObject("content").toString(), ShareContentsBean.class));
            } else {
                // optString yields an empty string when content is absent.
                engine.callBack.handleErrorInfo(flag, json.optString("content"));
            }
        } catch (JSONException e) {
            // Reached for malformed JSON, a missing flag, or a success reply whose content is not
            // an object.
            engine.callBack.error(HandleErrorUtils.JSON_ERROR);
        }
    }
}

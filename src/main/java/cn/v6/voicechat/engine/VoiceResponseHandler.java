/*
 * Turns a Message whose data bundle carries a "result" string into exactly one call of the three
 * hooks that each engine's reply handler implements. Parsing and the hooks run on whatever looper
 * the handler was built with.
 */
package cn.v6.voicechat.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语聊接口应答的共同解析（各引擎的应答 Handler 继承它）：网络失败交 onError(NET_ERROR)，
 * flag 为 "001" 时把 content 原文交 onSucceed，其它 flag 交 onFailed(flag, 提示)，
 * 应答不是 JSON 时交 onError(JSON_ERROR)。
 */
abstract class VoiceResponseHandler extends Handler {

    static final String FLAG_SUCCEED = "001";

    /**
     * With no looper given, every hook runs on the main thread.
     */
    VoiceResponseHandler() {
        super(Looper.getMainLooper());
    }

    VoiceResponseHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        // A null result or the literal "fail" counts as a network failure and is reported before
        // any JSON parsing.
        if (result == null || "fail".equals(result)) {
            onError(HandleErrorUtils.NET_ERROR);
            return;
        }
        String content;
        String flag;
        try {
            JSONObject json = new JSONObject(result);
            flag = json.getString("flag");
            // Missing or JSON-null content becomes an empty string, and object or array content is
            // passed on as its JSON text.
            content = json.isNull("content") ? "" : String.valueOf(json.get("content"));
        } catch (JSONException e) {
            onError(HandleErrorUtils.JSON_ERROR);
            return;
        }
        // JSON or Gson parse errors thrown inside a hook are also reported as JSON_ERROR instead
        // of propagating.
        try {
            if (FLAG_SUCCEED.equals(flag)) {
                onSucceed(content);
            } else {
                onFailed(flag, content);
            }
        } catch (JSONException | JsonParseException e) {
            e.printStackTrace();
            onError(HandleErrorUtils.JSON_ERROR);
        }
    }

    abstract void onSucceed(String content) throws JSONException;

    abstract void onFailed(String flag, String msg);

    abstract void onError(int errorCode);
}

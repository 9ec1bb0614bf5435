/*
 * A main-looper Handler that turns one group-member list reply into a single call on
 * IMGroupUserListEngine's callBack: groupUserListSucceed, handleErrorInfo or error.
 */
package cn.v6.garnetro.engine.IM;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.bean.im.ImGroupUserListBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群成员列表的回应: flag 001 时把 content 解析为 ImGroupUserListBean, 其他 flag 交给 handleErrorInfo,
 * 网络失败为 error(1006), 解析失败为 error(1007)
 */
final class GroupUserListResponseHandler extends Handler {
    private final IMGroupUserListEngine engine;

    GroupUserListResponseHandler(IMGroupUserListEngine engine) {
        super(Looper.getMainLooper());
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        // The network layer signals failure with the literal text "fail" instead of a JSON body,
        // so this check must come before parsing.
        if ("fail".equals(result)) {
            engine.callBack.error(HandleErrorUtils.NET_ERROR);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String flag = json.getString("flag");
            if ("001".equals(flag)) {
                // content must be an object; it is re-serialized and mapped onto
                // ImGroupUserListBean. Any other shape throws and ends as JSON_ERROR.
                engine.callBack.groupUserListSucceed(JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), ImGroupUserListBean.class));
            } else {
                // optString turns a missing content into an empty string rather than throwing.
                engine.callBack.handleErrorInfo(flag, json.optString("content"));
            }
        } catch (JSONException e) {
            engine.callBack.error(HandleErrorUtils.JSON_ERROR);
        }
    }
}

/*
 * Forwards a mini-game update as the whole message JSON in string form rather than its "content"
 * field, with no bean parsing, then runs the base callback step before calling onMiniGameUpdate.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小玩法游戏更新
 */
public class MiniGameUpdateManager extends MessageBeanManager<String> {

	@Override
	public String processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
		return contentJson.toString();
	}

	@Override
	public void processCallBack(String json, ChatMsgSocketCallBack socketCallBack) {
		super.processCallBack(json, socketCallBack);
		socketCallBack.onMiniGameUpdate(json);
	}

}

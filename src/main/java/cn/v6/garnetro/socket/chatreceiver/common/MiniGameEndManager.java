/*
 * Parses the JSON text in a mini-game end message's "content" field into a MiniGameBean, then runs
 * the base callback step before calling onMiniGameEnd.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.v6library.bean.MiniGameBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小玩法游戏结束
 */
public class MiniGameEndManager extends MessageBeanManager<MiniGameBean> {

	@Override
	public MiniGameBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
		// A message without a "content" key throws JSONException here, before any parsing happens.
		String content = contentJson.getString("content");
		return JsonParseUtils.json2Obj(content, MiniGameBean.class);
	}

	@Override
	public void processCallBack(MiniGameBean bean, ChatMsgSocketCallBack socketCallBack) {
		super.processCallBack(bean, socketCallBack);
		socketCallBack.onMiniGameEnd(bean);
	}

}

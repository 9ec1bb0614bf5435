/*
 * Handles public chat messages. processMessageBean maps the JSON into a PublicChatBean, converts
 * it to a RoommsgBean, and applies the public chat style rules. It pushes the styled result into
 * the room chat through TcpPipeBusProxy and returns the RoommsgBean. processCallBack is empty, so
 * this message type reaches the chat only through that push.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.chat.util.ChatStyleEngine;
import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.chat.util.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.PublicChatBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.TcpPipeBusProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能描述：</b>公聊消息
 */
public class PublicChatBeanManager extends MessageBeanManager<RoommsgBean> {
	public static final String logTag = "PublicChatBeanManager";

	@Override
	public RoommsgBean processMessageBean(JSONObject messageNode, int typeId)
			throws JSONException {
		// 处理公聊
		LogUtils.e(logTag, "contentJson : " + messageNode.toString());
		// The node is serialized back to a string and parsed by JsonFormatUtils together with
		// typeId.
		PublicChatBean publicChatBean = JsonFormatUtils.formatMessageBean(
				messageNode.toString(), typeId, PublicChatBean.class);
		LogUtils.e(logTag, "PublicChatBean : " + publicChatBean.toString());
		RoommsgBean roommsgBean = RoommsgBeanFormatUtils
				.formatFromPublicChatBean(publicChatBean);
		// 公聊过滤转换某些表情
		TcpPipeBusProxy.addRoomChatMsg(LiveRoomChatStyleUtils
				.chatStyleHandle(ChatStyleEngine.getInstance()
						.handlePublicChatStyle(roommsgBean)));
		// The caller gets the RoommsgBean from before the styling chain; only the result of that
		// chain is added to the chat.
		return roommsgBean;
	}

	@Override
	public void processCallBack(RoommsgBean bean,
			ChatMsgSocketCallBack callback) {

	}
}

/*
 * Parses a welcome message node into a WelcomeBean and posts it on the shared bus only when
 * parsing gives a non-null bean. A null result is returned to the caller without posting.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import com.common.bus.V6RxBus;

import org.json.JSONObject;

import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

/**
 * <b>功能描述：</b>进房欢迎(typeID 123): 发到 V6RxBus, 房间的进场特效(EntranceViewModel)在那里接收
 */
public class WelcomeBeanManager extends MessageBeanManager<WelcomeBean> {

	@Override
	public WelcomeBean processMessageBean(JSONObject messageNode, int typeId) {
		WelcomeBean welcomeBean = JsonFormatUtils.formatMessageBean(messageNode, typeId, WelcomeBean.class);
		if (welcomeBean != null) {
			V6RxBus.INSTANCE.postEvent(welcomeBean);
		}
		return welcomeBean;
	}
}

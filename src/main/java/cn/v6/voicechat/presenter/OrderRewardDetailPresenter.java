/*
 * Shows both parties of an order reward. It first fills a bean from the locally stored voice user,
 * with sid set to type, and shows it on one side. It then asks an engine for more details through
 * a callback that also carries type.
 */
package cn.v6.voicechat.presenter;

import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.bean.SimpleUserInfoBean;
import cn.v6.voicechat.engine.SimpleUserInfoEngine;
import cn.v6.voicechat.mvp.interfaces.OrderRewardDetailViewable;

public class OrderRewardDetailPresenter {
	OrderRewardDetailViewable view;

	public OrderRewardDetailPresenter(OrderRewardDetailViewable view) {
		this.view = view;
	}

	public void getInfo(String uid, String sid, String sendId, String type) {
		view.showLoading();
		VoiceUseravatarBean voiceUseravatarBean = VoiceUserInfoUtils.getVoiceUserBean();
		SimpleUserInfoBean simpleUserInfoBean = new SimpleUserInfoBean();
		simpleUserInfoBean.setSid(type);
		simpleUserInfoBean.setAlias(voiceUseravatarBean.getAlias());
		simpleUserInfoBean.setAvatar(voiceUseravatarBean.getAvatar());
		// When type equals the login sid, the bean goes to the sender side and the request keeps
		// sendId. Otherwise the bean goes to the actor side and type replaces sendId. Example:
		// with login sid "A" and type "B", the actor side is shown and "B" is requested.
		if (VoiceUserInfoUtils.getLoginSid().equals(type)) {
			view.onBackSenderInfo(simpleUserInfoBean);
		} else {
			view.onBackActorInfo(simpleUserInfoBean);
			sendId = type;
		}
		SimpleUserInfoEngine engine = new SimpleUserInfoEngine(new RewardUserInfoCallback(this, type));
		engine.getInfo(uid, sid, sendId);
	}
}

/*
 * Fetches one order for an IM view. Each init builds a new engine wired to a callback holding this
 * presenter and requests the order by uid, sid and orderId, without showing loading first.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.VoiceOrderBean;
import cn.v6.voicechat.engine.IMOrderEngine;
import cn.v6.voicechat.mvp.interfaces.IMOrderViewable;

public class IMOrderPresenter {


	IMOrderViewable<VoiceOrderBean> view;

	public IMOrderPresenter(IMOrderViewable<VoiceOrderBean> view) {
		this.view = view;
	}

	public void init(String uid, String sid, String orderId) {
		IMOrderEngine imOrderEngine = new IMOrderEngine(new IMOrderCallback(this));
		imOrderEngine.getOrder(uid, sid, orderId);
	}

}

/*
 * Sends order rewards and loads skill prices. Each send shows loading and builds a new engine
 * wired to a callback holding this presenter. The price engine is created once, reports straight
 * back to this presenter, and the presenter forwards results and errors only while a view is set.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.SkillPrices;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.OrderRewardEngine;
import cn.v6.voicechat.engine.SkillPriceEngine;
import cn.v6.voicechat.mvp.interfaces.OrderRewardViewable;

public class OrderRewardPresenter implements CallBack<SkillPrices> {
	OrderRewardViewable view;
	private SkillPriceEngine skillPriceEngine;

	public OrderRewardPresenter(OrderRewardViewable view) {
		this.view = view;
	}

	public void send(String uid, String sid, String sendType, String skillId, String skillPrice, String orderInfo) {
		view.showLoading();
		OrderRewardEngine engine = new OrderRewardEngine(new OrderRewardCallback(this));
		engine.send(uid, sid, sendType, skillId, skillPrice, orderInfo);
	}

	public void getSkillPrice() {
		// Built lazily and reused, so repeated price requests share one engine.
		if (skillPriceEngine == null) {
			skillPriceEngine = new SkillPriceEngine(this);
		}
		skillPriceEngine.getSkillPrice();
	}

	@Override
	public void handleInfo(SkillPrices response) {
		if (view != null) {
			view.getSkillPrice(response.getPrices());
		}
	}

	@Override
	public void error(int failType) {
		if (view != null) {
			view.error(failType);
		}
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
		if (view != null) {
			view.handleErrorInfo(code, msg);
		}
	}
}

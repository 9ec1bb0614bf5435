/*
 * Loads a blacklist for the view. Each getData call shows loading, then builds a fresh engine with
 * a callback holding this presenter and requests the list for uid and sid.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.engine.BlackListEngine;
import cn.v6.voicechat.mvp.interfaces.BlackListViewable;

public class BlackListPresenter {

	BlackListViewable view;

	public BlackListPresenter(BlackListViewable view) {
		this.view = view;
	}

	public void getData(String uid, String sid) {
		view.showLoading();
		BlackListEngine engine = new BlackListEngine(new BlackListCallback(this));
		engine.getList(uid, sid);
	}
}

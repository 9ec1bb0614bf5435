/*
 * Adds or removes a user on a blacklist. Each call first shows the view's loading state, then
 * passes uid, sid and alias unchanged to one engine that is built once in the constructor and
 * wired to a callback holding this presenter.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.engine.BlackListOperateEngine;
import cn.v6.voicechat.mvp.interfaces.BlackListOperateViewable;

public class BlackListOperatePresenter {

	private BlackListOperateEngine engine;
	BlackListOperateViewable view;

	public BlackListOperatePresenter(BlackListOperateViewable view) {
		engine = new BlackListOperateEngine(new BlackListOperateCallback(this));
		this.view = view;
	}

	public void add(String uid, String sid, String alias) {
		view.showLoading();
		engine.add(uid, sid, alias);
	}

	public void remove(String uid, String sid, String alias) {
		view.showLoading();
		engine.delete(uid, sid, alias);
	}
}

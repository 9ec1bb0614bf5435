/*
 * First load of the message screen. It redraws the contacts already held, then creates the user's
 * IM socket and asks it for the latest recent contacts.
 */
package cn.v6.garnetro.ui.IM;

import cn.v6.garnetro.manager.IM.IMMessageLastManager;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

/**
 * 聊天消息界面的首次加载: 先显示已有的最近联系人, 再向该用户的 IM 连接取一次
 */
final class MessageLoadRunnable implements Runnable {
	private final MessageFragment fragment;
	private final UserBean userBean;
	private final String encpass;

	MessageLoadRunnable(MessageFragment fragment, UserBean userBean, String encpass) {
		this.fragment = fragment;
		this.userBean = userBean;
		this.encpass = encpass;
	}

	@Override
	public void run() {
		// The posted work may run after the fragment detaches. With no activity, there is nothing
		// to show or report to.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.handler.sendEmptyMessage(2);
		try {
			// An IllegalArgumentException from creating the socket or loading is treated as an
			// invalid login and shows the logout dialog.
			IMMessageLastManager.getInstance().loadLastUsers(IMMsgSocket.createInstance(userBean.getId(), encpass));
		} catch (IllegalArgumentException e) {
			HandleErrorUtils.showLogoutDialog(fragment.getActivity());
		}
	}
}

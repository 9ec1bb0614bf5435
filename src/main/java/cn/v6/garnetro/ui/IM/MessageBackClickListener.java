/*
 * Back button of the message screen's title bar. It finishes the host activity, and skips the call
 * when the fragment is no longer attached.
 */
package cn.v6.garnetro.ui.IM;

import android.view.View;

/**
 * 聊天消息界面标题栏的返回: 关闭所在的页面
 */
final class MessageBackClickListener implements View.OnClickListener {
	private final MessageFragment fragment;

	MessageBackClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}

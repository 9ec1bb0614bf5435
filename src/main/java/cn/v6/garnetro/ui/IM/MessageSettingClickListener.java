/*
 * Settings button on the right of the message title bar. It starts the IM settings activity, but
 * only while the fragment is attached to an activity.
 */
package cn.v6.garnetro.ui.IM;

import android.content.Intent;
import android.view.View;

/**
 * 聊天消息界面标题栏右侧的设置: 打开私信设置 IMSettingsActivity
 */
final class MessageSettingClickListener implements View.OnClickListener {
	private final MessageFragment fragment;

	MessageSettingClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			fragment.startActivity(new Intent(fragment.getActivity(), IMSettingsActivity.class));
		}
	}
}

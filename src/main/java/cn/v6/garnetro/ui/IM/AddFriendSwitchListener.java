/*
 * Passes every check change of the switch to IMSettingsActivity.changeSetting under the key
 * "friend". This includes changes made from code, since the listener cannot tell them apart from
 * taps.
 */
package cn.v6.garnetro.ui.IM;

import android.widget.CompoundButton;

/**
 * 私信设置的"允许别人加我为好友"开关: 改动交给 IM 服务器
 */
final class AddFriendSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private final IMSettingsActivity activity;

	AddFriendSwitchListener(IMSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.changeSetting("friend", isChecked);
	}
}

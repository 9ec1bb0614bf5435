/*
 * Forwards each change of the group-invite switch to the settings activity under the key "group",
 * together with the new checked state.
 */
package cn.v6.garnetro.ui.IM;

import android.widget.CompoundButton;

/**
 * 私信设置的"允许别人邀请我入群"开关: 改动交给 IM 服务器
 */
final class JoinGroupSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private final IMSettingsActivity activity;

	JoinGroupSwitchListener(IMSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.changeSetting("group", isChecked);
	}
}

/*
 * Forwards each change of the hide switch to the settings activity under the key "hid", together
 * with the new checked state.
 */
package cn.v6.garnetro.ui.IM;

import android.widget.CompoundButton;

/**
 * 私信设置的"私信隐身"开关: 改动交给 IM 服务器
 */
final class ImHideSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private final IMSettingsActivity activity;

	ImHideSwitchListener(IMSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.changeSetting("hid", isChecked);
	}
}

/*
 * Applies, on the handler's thread, the setting results posted by the IM listener to the settings
 * activity.
 */
package cn.v6.garnetro.ui.IM;

import android.os.Message;

import cn.v6.garnetro.v6library.base.WeakHandler;

/**
 * 私信设置页的消息: 0 按 IMSettingsManager 重设开关, 1 设置失败(obj 为 {typeID, content}): 开关回到原样并提示
 */
final class IMSettingsHandler extends WeakHandler<IMSettingsActivity> {

	IMSettingsHandler(IMSettingsActivity activity) {
		super(activity);
	}

	@Override
	public void onHandleMessage(IMSettingsActivity activity, Message msg) {
		// The switches are redrawn for both messages, so a failed change snaps back before the
		// error is shown.
		activity.refreshSwitches();
		if (msg.what == 1) {
			String[] error = (String[]) msg.obj;
			activity.handleIMErrorResult(error[0], error[1], activity);
		}
	}
}

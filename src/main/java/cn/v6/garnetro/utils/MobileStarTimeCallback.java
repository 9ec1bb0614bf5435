/*
 * Handles the star countdown reply for MobileStarHelp. Each result shows the count and props, then
 * removes any queued message 2. A positive seconds value sets STATE_COUNT_DOWN and clears
 * firstCountDown, then queues message 2 with the remaining seconds minus one and the mm:ss text.
 * Zero or negative seconds set STATE_RECEIVE and send message 1. Both error paths only toast.
 */
package cn.v6.garnetro.utils;

import android.os.Message;

import cn.v6.garnetro.engine.MobileStarTimeEngine;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 领惊喜星的倒计时: 还要等时开始倒数 (交给 MobileStarHelp 的 handler), 到时就显示可以领取
 */
final class MobileStarTimeCallback implements MobileStarTimeEngine.CallBack {

	private final MobileStarHelp help;

	MobileStarTimeCallback(MobileStarHelp help) {
		this.help = help;
	}

	@Override
	public void result(long seconds, String props, String count) {
		help.showMobileStarCount(count);
		help.setReceiveProps(props);
		// Clearing message 2 first keeps a repeated result from leaving two countdown messages
		// queued.
		help.handler.removeMessages(2);
		if (seconds > 0) {
			help.state = MobileStarHelp.STATE_COUNT_DOWN;
			help.firstCountDown = false;
			// Example: 125 seconds gives minute "2" and second "5", so the text is "02:05" and
			// arg1 is 124.
			String minute = String.valueOf(seconds / 60);
			String second = String.valueOf(seconds % 60);
			// Only single digits get a leading zero; 6,000 seconds gives "100:00".
			String time = (1 == minute.length() ? "0" + minute : minute) + ":" + (1 == second.length() ? "0" + second : second);
			// the handler shows this and goes on counting from the next second
			help.handler.sendMessage(Message.obtain(help.handler, 2, (int) (seconds - 1), 0, time));
		} else {
			help.state = MobileStarHelp.STATE_RECEIVE;
			help.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void handleErrorInfo(String flag, String errorMessage) {
		ToastUtils.showToast(errorMessage);
	}

	@Override
	public void error(int errorCode) {
		HandleErrorUtils.showErrorToast(errorCode);
	}
}

/*
 * Filters IM socket callbacks down to action replies about setting changes and forwards each one
 * to the settings activity's handler, which does the UI work.
 */
package cn.v6.garnetro.ui.IM;

import cn.v6.garnetro.socket.IM.IMMsgSocket;

import org.json.JSONObject;

/**
 * 私信设置页的 IM 监听: 设置的结果交给页面的 handler, 0 为成功(开关按服务器的设置), 1 为失败
 */
final class IMSettingsImListener implements cn.v6.garnetro.socket.IM.IMListener {
	private final IMSettingsActivity activity;

	IMSettingsImListener(IMSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onContentReceive(int typeId, long time, String t, JSONObject attach) {
		// Only action replies whose t starts with "setting_" pass. A null t is rejected before
		// startsWith is called.
		if (typeId != IMMsgSocket.TYPE_ACTION || t == null || !t.startsWith("setting_")) {
			return;
		}
		// "001" is the success code. Any other code sends typeID and content as a two-element
		// array with message 1.
		if ("001".equals(attach.optString("typeID"))) {
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.handler.obtainMessage(1, new String[]{attach.optString("typeID"), attach.optString("content")}).sendToTarget();
		}
	}
}

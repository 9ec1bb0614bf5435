/*
 * HttpCallBack for a claim request on MobileStarHelp. A reply with flag 001 moves the state to
 * STATE_RECEIVE_AFTER and shows content.num. Any other flag toasts the content text. Both paths
 * then call getMobileStarState to fetch the next countdown. A JSON failure goes to error instead,
 * so the state is not re-queried on that path.
 */
package cn.v6.garnetro.utils;

import cn.v6.garnetro.v6library.net.HttpCallBack;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领惊喜星的应答: flag 001 时显示现在的个数, 否则提示服务端的话; 之后都再问下一次的倒计时
 */
final class GainMobileStarsCallback implements HttpCallBack {

	private final MobileStarHelp help;

	GainMobileStarsCallback(MobileStarHelp help) {
		this.help = help;
	}

	@Override
	public void callBackSuccess(Object obj) {
		try {
			// The success object is cast to String, so any other type throws a ClassCastException
			// rather than a JSONException.
			JSONObject json = new JSONObject((String) obj);
			if ("001".equals(json.getString("flag"))) {
				help.state = MobileStarHelp.STATE_RECEIVE_AFTER;
				// The state is set before content.num is read; a missing num leaves
				// STATE_RECEIVE_AFTER set and goes to the JSON error toast.
				help.showMobileStarCount(json.getJSONObject("content").getString("num"));
			} else {
				ToastUtils.showToast(json.optString("content"));
			}
			help.getMobileStarState();
		} catch (JSONException e) {
			error(e);
		}
	}

	@Override
	public void failedResult() {
		HandleErrorUtils.showErrorToast(HandleErrorUtils.NET_ERROR);
	}

	@Override
	public void error(Exception e) {
		HandleErrorUtils.showErrorToast(HandleErrorUtils.JSON_ERROR);
	}
}

/*
 * Bridges fight-sing info replies from FlagResponseHandler to VoteableEngine: a 001 content string
 * is mapped to a VoteableBean by JsonParseUtils before it reaches result.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.bean.VoteableBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 房间的唱战(event-fightSing-info.php)的应答: flag 001 时把 content 交给 result; 其他 flag 和失败只记日志
 * (CallBack 只有 result)
 */
class VoteableResponseHandler extends FlagResponseHandler {

	private final VoteableEngine engine;

	VoteableResponseHandler(VoteableEngine engine) {
		this.engine = engine;
	}

	@Override
	void onSucceed(String content) {
		// Whatever json2Obj returns for the content, malformed or not, is passed on as is.
		engine.callBack.result(JsonParseUtils.json2Obj(content, VoteableBean.class));
	}

	@Override
	void onFailed(String flag, String content) {
		LogUtils.e(VoteableEngine.TAG, "voteable: " + flag + " " + content);
	}

	@Override
	void onError(int errorCode) {
		LogUtils.e(VoteableEngine.TAG, "voteable: error " + errorCode);
	}
}

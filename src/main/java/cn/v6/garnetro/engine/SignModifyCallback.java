/*
 * Forwards mood-change replies from FlagResponseHandler to the engine's callback. It pairs the
 * server message with the mood captured at construction, so the caller knows which submitted text
 * the reply concerns.
 */
package cn.v6.garnetro.engine;

/**
 * 修改签名(user-setUserMood.php)的应答: flag 001 时把服务端的话和提交的签名交给 result, 其他 flag 交给
 * handleErrorInfo, 网络失败为 error(1006), 解析失败为 error(1007)
 */
class SignModifyCallback extends FlagResponseHandler {

	private final SignModifyEngine engine;
	private final String mood;

	SignModifyCallback(SignModifyEngine engine, String mood) {
		this.engine = engine;
		this.mood = mood;
	}

	@Override
	void onSucceed(String content) {
		engine.callBack.result(content, mood);
	}

	@Override
	void onFailed(String flag, String content) {
		engine.callBack.handleErrorInfo(flag, content);
	}

	@Override
	void onError(int errorCode) {
		engine.callBack.error(errorCode);
	}
}

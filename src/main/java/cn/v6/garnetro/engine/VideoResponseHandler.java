package cn.v6.garnetro.engine;

/**
 * 动态里的视频(v27Json.php)的应答: flag 001 时把 content 原样交给 result, 其他 flag 交给 handleErrorInfo,
 * 网络失败为 error(1006), 解析失败为 error(1007)
 */
class VideoResponseHandler extends FlagResponseHandler {

	private final WeiboVideoEngine engine;

	VideoResponseHandler(WeiboVideoEngine engine) {
		this.engine = engine;
	}

	@Override
	void onSucceed(String content) {
		engine.callBack.result(content);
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

package cn.v6.garnetro.engine;

/**
 * 动态里的音频(mp3-playmp3.php)的应答: flag 001 时把 content 原样交给 result, 其他 flag 交给 handleErrorInfo,
 * 网络失败为 error(1006), 解析失败为 error(1007)
 */
class AudioResponseHandler extends FlagResponseHandler {

	private final WeiboAudioEngine engine;

	AudioResponseHandler(WeiboAudioEngine engine) {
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

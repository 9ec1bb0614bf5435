/*
 * Adapts the three outcomes of a FlagResponseHandler for a broadcaster search to SearchEngine's
 * callBack. Successful content is parsed into a SearchResult, rejecting flags are forwarded with
 * their content, and error codes are passed on unchanged.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.pojo.SearchResult;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

/**
 * 搜索主播(coop-mobile-searchAnchor.php)的应答: flag 001 时把这一页交给 result, 其他 flag 交给
 * handleErrorInfo, 网络失败为 error(1006), 解析失败为 error(1007)
 */
class SearchRequestCallback extends FlagResponseHandler {

	private final SearchEngine engine;

	SearchRequestCallback(SearchEngine engine) {
		this.engine = engine;
	}

	@Override
	void onSucceed(String content) {
		// engine.callBack is read when the reply arrives, so it must be set on the engine by then.
		engine.callBack.result(JsonParseUtils.json2Obj(content, SearchResult.class));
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

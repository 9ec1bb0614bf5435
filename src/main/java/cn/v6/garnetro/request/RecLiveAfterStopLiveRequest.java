/*
 * Fetches the anchors recommended after a live stream stops for a given uid and delivers them to
 * the observer fixed at construction.
 */
package cn.v6.garnetro.request;

import com.v6.room.bean.RecommendAnchorUserInfo;
import cn.v6.garnetro.request.api.RecLiveAfterStopLiveApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;

public class RecLiveAfterStopLiveRequest {
	public ObserverCancelableImpl<RecommendAnchorUserInfo> observer;

	public RecLiveAfterStopLiveRequest(ObserverCancelableImpl<RecommendAnchorUserInfo> observer) {
		this.observer=observer;
	}

	public void getRecommendData(String uid) {

		// The padapi value names the server script; the uid and the stored encpass travel with it
		// as request parameters.
		HashMap<String, String> params = new HashMap<>();
		params.put("padapi", "getRecLiveAfterStopLive.php");
		params.put("uid", uid);
		params.put("encpass", Provider.readEncpass());


		// Each call builds a GSON-converting Retrofit service on URL_MOBILE and subscribes the
		// same observer, switching threads through rxSchedulerToMain before delivery.
		RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
				.create(RecLiveAfterStopLiveApi.class)
				.recLiveAfterStopLive(params)
				.compose(RxSchedulersUtil.<HttpContentBean<RecommendAnchorUserInfo>>rxSchedulerToMain())
				.subscribe(observer);
	}
}

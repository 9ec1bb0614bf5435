/*
 * Places a new order with another user. The order fields are URL-encoded one by one and put into
 * the query next to the padapi name, while encpass and logiuid are posted. The outcome goes to the
 * nested CallBack, whose success method receives a type and a result string.
 */
package cn.v6.voicechat.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.constants.VoiceUrl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 发单
 */
@SuppressLint("HandlerLeak")
public class PlaceAnOrderEngine {

	static final String TAG = PlaceAnOrderEngine.class.getSimpleName();
	/**
	 * This field is set once in the constructor. Its simple type name resolves to the nested
	 * interface, not to the package's CallBack<T>.
	 */
	final CallBack callBack;

	public interface CallBack {

		void onPlaceAnOrderSucceed(String type, String result);

		/**
		 * 请求错误
		 */
		public void error(int errMsgId);

		public void handleErrorInfo(String errCode, String errMsg);
	}

	public PlaceAnOrderEngine(CallBack callBack) {

		this.callBack = callBack;
	}

	/*
	 * 发单
	 */
	public void PlaceAnOrder(String skill, String btm, String min, String intro, String tsid, String encpass,
			String logiuid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();

		list.add(new BasicNameValuePair("padapi", "yl-order-order_add.php"));
		// The one-argument URLEncoder.encode uses the platform default charset; for example, a
		// space becomes a plus sign.
		list.add(new BasicNameValuePair("skill", URLEncoder.encode(skill)));
		list.add(new BasicNameValuePair("btm", URLEncoder.encode(btm)));
		list.add(new BasicNameValuePair("min", URLEncoder.encode(min)));
		list.add(new BasicNameValuePair("intro", URLEncoder.encode(intro)));
		list.add(new BasicNameValuePair("tsid", URLEncoder.encode(tsid)));

		paramsList.add(new BasicNameValuePair("encpass", encpass));
		paramsList.add(new BasicNameValuePair("logiuid", logiuid));

		String url = UrlUtils.getUrl(VoiceUrl.URL_INDEX, list);

		// The listener gets only this engine and no looper, unlike most engines in this package.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new PlaceAnOrderListener(this), url, paramsList);

	}

}

/*
 * Submits an appeal or refund for an order to yl-profile-appeal.php. explainOrRefund packs the
 * order id, sid, text fields, type and login credentials into parameters and sends them
 * asynchronously. The VoiceExplainOrRefundHandler is given both this engine and the type, so
 * replies can reach the nested CallBack together with the type that started them.
 */
package cn.v6.voicechat.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉退单
 */
@SuppressLint("HandlerLeak")
public class VoiceExplainOrRefundEngine {

	/**
	 * Uses this file's own raw CallBack interface declared below, not the generic CallBack taken
	 * by the other engines. Being final, it stays fixed for the engine's life.
	 */
	final CallBack callBack;
	static final String TAG = VoiceExplainOrRefundEngine.class.getSimpleName();

    public VoiceExplainOrRefundEngine(CallBack callBack) {
		this.callBack = callBack;
    }

    /**
     * type is used twice: as text in the type pair and as an int handed to the handler.
     */
    public void explainOrRefund(String oid, String sid, String intro, String mem, final int type) {
        List<NameValuePair> mValuePairs = new ArrayList<>();
        mValuePairs.add(new BasicNameValuePair("oid", oid));
        mValuePairs.add(new BasicNameValuePair("sid", sid));
        mValuePairs.add(new BasicNameValuePair("intro", intro));
        mValuePairs.add(new BasicNameValuePair("mem", mem));
        mValuePairs.add(new BasicNameValuePair("type", String.valueOf(type)));
        mValuePairs.add(new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext())));
        mValuePairs.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        final String url = UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, "yl-profile-appeal.php");
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceExplainOrRefundHandler(this, type), url, mValuePairs);
    }

	/**
	 * Reports the appeal outcome: an error code with its message, the returned info text with its
	 * type, or a failure for a given type.
	 */
	public interface CallBack {

		void explainOrRefundhandleErrorInfo(String code, String msg);

		void explainOrRefundHandleInfo(String info, int type);

		void explainOrRefundError(int type);
	}
}

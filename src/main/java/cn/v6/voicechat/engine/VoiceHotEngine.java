/*
 * Requests the hot list for a type. getHotData appends type to the query string as given and
 * passes an empty string as the parameters. It hands the type along with this engine to a
 * VoiceHotHandler, so the listener's handleInfo can receive the type that was requested.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.List;

/**
 *   热门列表
 */
public class VoiceHotEngine {

	VoiceHotEngineListener listener;

    public VoiceHotEngine(VoiceHotEngineListener listener) {
		this.listener = listener;
    }

	public void getHotData(String type) {
		String url = VoiceUrl.URL_INDEX + "?padapi=yl-hot.php&type=" + type;
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceHotHandler(this, type), url, "");
    }
	
	public interface VoiceHotEngineListener {
		
		void handleErrorInfo(String code, String msg);

		void handleInfo(List<VoiceRecommendBean> recommendHot, String type);

		void error(int type);
	}
}

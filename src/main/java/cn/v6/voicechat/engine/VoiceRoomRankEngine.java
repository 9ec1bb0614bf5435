/*
 * Loads the ranking of the room given by gid. getRoomRank puts padapi and gid into the URL through
 * UrlUtils.getUrl and sends only the caller's encpass as a request parameter, with no logiuid. A
 * VoiceRoomRankHandler built on this engine reports to the listener given at construction.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.VoiceRoomRankBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间排行榜
 */
public class VoiceRoomRankEngine {

	VoiceRoomRankEngineListener listener;

	public VoiceRoomRankEngine(VoiceRoomRankEngineListener listener) {
		this.listener = listener;
	}

	public void getRoomRank(String encpass, String gid) {
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		List<NameValuePair> formParams = new ArrayList<>();
		BasicNameValuePair btPadapi = new BasicNameValuePair("padapi", "yl-getRoomRank.php");
		BasicNameValuePair btGid = new BasicNameValuePair("gid", gid);
		BasicNameValuePair btencpass = new BasicNameValuePair("encpass", encpass);
		nameValuePairs.add(btPadapi);
		nameValuePairs.add(btGid);
		formParams.add(btencpass);

		String url = UrlUtils.getUrl(VoiceUrl.URL_INDEX, nameValuePairs);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceRoomRankHandler(this), url, formParams);
	}

	/**
	 * Receives the rank reply: an error code with its message, the parsed VoiceRoomRankBean, or a
	 * failure with an int type.
	 */
	public interface VoiceRoomRankEngineListener {
		void handleErrorInfo(String code, String msg);

		void handleInfo(VoiceRoomRankBean roomRankBean);

		void error(int type);
	}

}

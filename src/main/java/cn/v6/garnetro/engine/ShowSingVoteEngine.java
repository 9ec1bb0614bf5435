/*
 * Sends two asynchronous requests for a room's show-sing event: one fetches event info by room id,
 * the other casts a vote. Each method wraps the caller's typed CallBack and this engine in its own
 * handler, then returns before any reply. The vote request takes a cpid, which the info result
 * ShowSingInfo also carries. The CallBack contract is either result, with a possible exception and
 * a payload, or error with a code.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowSingVoteEngine {

	protected static final String TAG = ShowSingVoteEngine.class.getSimpleName();

	public interface CallBack <T>{
		void result(Exception e, T result);
		void error(int wrongcode);
	}
	
	public static class ShowSingVoteInfo {
		public String flag;
		public String content;
	}
	
	public static class ShowSingInfo {
		 public String flag;
		 public String cpid;
	}
	
	public void requestShowSingInfo(CallBack<ShowSingInfo> callback, String rid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new cn.v6.garnetro.v6library.bean.BasicNameValuePair("rid", rid));
		// UrlUtils.getUrl puts rid into the query. An empty string stands in for a parameter list,
		// so only the URL carries data.
		String url = UrlUtils.getUrl(UrlStrs.EVENT_SHOW_SING_INFO, params);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new ShowSingInfoCallback(this, callback), url, "");
	}

	public void requestShowSingVote(CallBack<ShowSingVoteInfo> callback, String logiuid, String rid, String cpid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new cn.v6.garnetro.v6library.bean.BasicNameValuePair("rid", rid));
		params.add(new cn.v6.garnetro.v6library.bean.BasicNameValuePair("padapi", "/event/shownew/vote.php"));
		params.add(new cn.v6.garnetro.v6library.bean.BasicNameValuePair("cpid", cpid));
		// The endpoint path goes in as the padapi query parameter next to rid and cpid, so both
		// routing and the vote target are in the URL.
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params);

		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		// Credentials go in a second list. encpass is read through Provider using the application
		// context; logiuid comes from the caller.
		params2.add(new cn.v6.garnetro.v6library.bean.BasicNameValuePair("encpass", Provider.readEncpass(PhoneApplication.mContext)));
		params2.add(new cn.v6.garnetro.v6library.bean.BasicNameValuePair("logiuid", logiuid));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new ShowSingVoteCallback(this, callback), url, params2);
	}
}

/*
 * Requests share content of a given type from the server. The request gets a
 * ShareContentsResponseHandler built around this engine, which holds the caller's callback. The
 * API page name and stype go into the URL query built by UrlUtils. encpass is not in the URL; it
 * travels in a separate parameter list handed to the network service.
 */
package cn.v6.garnetro.v6library.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.ShareContentsBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ShareContentsEngine {	
	protected static final String TAG = ShareContentsEngine.class.getSimpleName();
	
	public interface CallBack{
		public void result(ShareContentsBean obj);
		public void error(int errCode);
		public void handleErrorInfo(String pub, String prv);
	}
	
	/**
	 * Set only in the constructor and never reassigned here.
	 */
	CallBack callBack;

	public ShareContentsEngine(CallBack callBack){
		this.callBack = callBack;
	}
		
	/**
	 * 获取分享内容
	 * @param encpass
	 * @param stype
	 */
	public void getShareContents(String encpass, String stype) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		List<NameValuePair> initPairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("padapi","coop-mobile-shareContents.php"));
		pairs.add(new BasicNameValuePair("stype", stype));	
		// Kept out of the URL query, unlike stype, and passed to sendAsyncRequest on its own.
		initPairs.add(new BasicNameValuePair("encpass", encpass));	
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO,pairs);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new ShareContentsResponseHandler(this), url, initPairs); 
	}
	
}

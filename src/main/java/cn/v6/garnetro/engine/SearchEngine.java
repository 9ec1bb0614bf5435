/*
 * Builds a paged anchor-search request and sends it asynchronously to the index endpoint. The
 * reply goes to a SearchRequestCallback that is given this engine. The constructor stores the
 * caller's CallBack, whose three methods define the outcomes: a SearchResult, an error code, or a
 * server retcode with a message. getUserList returns before any reply arrives.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.pojo.SearchResult;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

import java.util.ArrayList;
import java.util.List;

public class SearchEngine {
	String tag="SearchEngine";
	/**
	 * Package-visible, so classes in this package can reach it, such as the request callback that
	 * is handed this engine.
	 */
	CallBack callBack;
	
	public SearchEngine(CallBack callBack){
		this.callBack=callBack;
	}

	
	public static final String PADAPI ="coop-mobile-searchAnchor.php" ;
	
	public void getUserList(String key,String currentPosition,String type,String encpass,String logiuid){
		NetworkServiceSingleton service = NetworkServiceSingleton.createInstance();
		SearchRequestCallback callback = new SearchRequestCallback(this);
		// The padapi query parameter on the base index URL selects the server action; every other
		// field, credentials included, travels in the separate params list.
		String url = UrlStrs.URL_INDEX_INFO + "?padapi=" + PADAPI;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new cn.v6.garnetro.v6library.bean.BasicNameValuePair("encpass",encpass));
		params.add(new cn.v6.garnetro.v6library.bean.BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("rate","100"));
		params.add(new BasicNameValuePair("key",key));//姓名或id号
		// currentPosition is sent as the page number p, and the page size is fixed at 20.
		params.add(new BasicNameValuePair("p", currentPosition));//当前第几页
		params.add(new BasicNameValuePair("size","20"));
		params.add(new BasicNameValuePair("t", type));
		params.add(new BasicNameValuePair("av","1.3"));
		service.sendAsyncRequest(callback, url, params);
			
	}
	
	
	public interface CallBack {
		void result(SearchResult result);
		void error(int code);
		void handleErrorInfo(String retcode, String message);
	}
}

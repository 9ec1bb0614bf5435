/*
 * Fetches third-party login names from a fixed URL, sending no parameters. ThirdPartyNameCallback
 * receives this engine, and the stored CallBack's outcomes are a list of names or an error code.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

import java.util.List;

public class ThirdPartyNameEngine {
	CallBack callBack;
	protected static final String TAG = "ThirdPartyNameEngine";
	private String url="http://login.example/coop/coopLogin.php";
	public interface CallBack {
		void result(List<String> thirdPartyList);
		void error(int code);
	}
	public ThirdPartyNameEngine(CallBack callBack){
		this.callBack=callBack;
	}
	public void getThirdPartyNameList(){
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new ThirdPartyNameCallback(this), 
				url, 
				"");
	}
}

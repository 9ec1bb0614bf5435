/*
 * Callback contract for the connect, call, IP-change, live-info and error stages of publishing.
 */
package cn.v6.garnetro.v6streamer.live;

public interface PublishCallBack {
	void onConnecting();
	void onConnectError(boolean fromStart);
	void onConnectSucc();
	void onCallSuccess();
	void onCallError(int errorCode);
	void onCallChangeIp(String oldIp, String newIp);
	void onGetLiveInfo(boolean fromStart);
	void handleErrorResult(String errorResult, String retrytime);
}

/*
 * Callbacks that receive two URL strings or an integer error code.
 */
package cn.v6.garnetro.v6streamer.live;

public interface V6CallStreamCallback {

	 void onCallChangeIp(String url1, String url2);

	 void onCallError(int errorcode);
}

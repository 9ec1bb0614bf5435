/*
 * Two callbacks reporting whether the duck game or web-view game enters its shown state.
 */
package cn.v6.garnetro.ui.fragment;

public interface FullGameShowListener {
	public void onDuckGameShow(boolean isEnterState);
	public void onWebViewGameShow(boolean isEnterState);
}

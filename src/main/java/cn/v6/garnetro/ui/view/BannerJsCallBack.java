/*
 * Callbacks the banner JavaScript bridge uses to hand page requests to the host; changeHeight also
 * carries the banner's position.
 */
package cn.v6.garnetro.ui.view;

public interface BannerJsCallBack {

	public void changeHeight(int position, int height);

	public void appOpenEventOverlay(String para);

	public void appOpenUrl(String url);

	public void appRegisterSocketMessage(String msg);

	public void appOpenChest(String json);
}

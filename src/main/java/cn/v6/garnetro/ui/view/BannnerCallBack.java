package cn.v6.garnetro.ui.view;

/**
 * What the room's event banner (RoomBannerLayout) hands on to the room page.
 */
public interface BannnerCallBack {

	/**
	 * The vote dialog of this event is opened.
	 */
	void setEid(String eid);

	/**
	 * An event page opens a chest; json is the page's description of it.
	 */
	void appOpenChest(String json);
}

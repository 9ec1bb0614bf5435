/*
 * Callbacks for a room view that shows fan and gift lists, sends a gift-list request over the
 * socket and marks a selected type.
 */
package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.bean.GiftListItemBean;
import cn.v6.garnetro.presenter.runnable.BaseRoomActivityErrorable;
import cn.v6.garnetro.v6library.bean.FansBean;

import java.util.List;

public interface FansViewable extends BaseRoomActivityErrorable {

	void updateFansView(List<FansBean> fansList);

	void updateGiftsView(List<GiftListItemBean> gitfList);
	
	void sendGiftListSocket();

	void updateSelectedType( int type);

}

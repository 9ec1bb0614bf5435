/*
 * Room layout contract: setScreen arranges widgets for an entry position, and getRoomView returns
 * the root.
 */
package cn.v6.garnetro.utils.phone.room;

import android.view.View;

public interface IRoomStrategy {
	public void setScreen(int startActivityPositon);
	public View getRoomView();
}

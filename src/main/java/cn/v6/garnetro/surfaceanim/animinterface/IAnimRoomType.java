/*
 * Callback that receives a room type as an int.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

public interface IAnimRoomType {
	public void roomType(int roomType);
}

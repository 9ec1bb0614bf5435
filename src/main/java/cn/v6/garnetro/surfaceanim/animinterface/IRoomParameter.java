/*
 * Supplies gift-bottom and chat heights, each in an L and a P form.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

public interface IRoomParameter {
	public int getGiftBottomHeightL();
	public int getGiftBottomHeightP();
	public int getChatHeightL();
	public int getChatHeightP();
}

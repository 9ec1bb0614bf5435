/*
 * ARGB colors for rendered gift numbers, read by GiftSceneUtil.processImage through getColor.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.util;

/**
 * 礼物数字的颜色
 */
public enum NumType {
	WHITE(0xffffffff), PINK(0xffff5fa2);

	private final int color;

	NumType(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}

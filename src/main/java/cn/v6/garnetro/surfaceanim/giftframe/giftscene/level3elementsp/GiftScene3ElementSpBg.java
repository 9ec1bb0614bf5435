/*
 * Level-three pink background that adds nothing to GiftScene2ElementSpBg; its drawing is inherited
 * unchanged.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.level3elementsp;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.level2elementsp.GiftScene2ElementSpBg;

/**
 * 散包豪华礼物的背景、文字和图标，画法同二级，帧长由三级场景决定
 */
public class GiftScene3ElementSpBg extends GiftScene2ElementSpBg {

	public GiftScene3ElementSpBg(AnimScene animScene) {
		super(animScene);
	}
}

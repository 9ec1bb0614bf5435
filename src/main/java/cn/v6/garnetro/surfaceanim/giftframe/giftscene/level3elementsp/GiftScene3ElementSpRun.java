/*
 * Level-three runner that adds nothing to GiftScene2ElementSpRun; its 22-frame run is inherited
 * unchanged.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.level3elementsp;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.level2elementsp.GiftScene2ElementSpRun;

/**
 * 豪华礼物的推跑，画法同二级，帧长由三级场景决定
 */
public class GiftScene3ElementSpRun extends GiftScene2ElementSpRun {

	public GiftScene3ElementSpRun(AnimScene animScene) {
		super(animScene);
	}
}

/*
 * Level-three hit glow that adds nothing to GiftScene2ElementSpHit; its drawing and timing rules
 * are inherited unchanged.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.level3elementsp;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.level2elementsp.GiftScene2ElementSpHit;

/**
 * 豪华礼物的打击光，画法同二级，帧长由三级场景决定
 */
public class GiftScene3ElementSpHit extends GiftScene2ElementSpHit {

	public GiftScene3ElementSpHit(AnimScene animScene) {
		super(animScene);
	}
}

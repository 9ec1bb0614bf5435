/*
 * Level-three pink number that adds nothing to GiftScene2ElementSpNum; its drawing, scaling and
 * fading are inherited unchanged.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.level3elementsp;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.level2elementsp.GiftScene2ElementSpNum;

/**
 * 豪华礼物的粉色数字，画法同二级，帧长由三级场景决定
 */
public class GiftScene3ElementSpNum extends GiftScene2ElementSpNum {

	public GiftScene3ElementSpNum(AnimScene animScene) {
		super(animScene);
	}
}

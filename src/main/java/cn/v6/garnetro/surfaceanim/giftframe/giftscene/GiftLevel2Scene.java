/*
 * Level-two gift scene that plays exactly like the single-rail level-two scene, accepting only the
 * room gift parameter type.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene;

import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleLevel2Scene;

/**
 * 礼物二级动画场景（升级普通）
 */
public class GiftLevel2Scene extends SingleLevel2Scene {

	public GiftLevel2Scene(GiftScene.GiftSceneParameter sceneParameter) {
		super(sceneParameter);
	}
}

/*
 * Level-three gift scene that plays exactly like the single-rail level-three scene, accepting only
 * the room gift parameter type.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene;

import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleLevel3Scene;

/**
 * 礼物三级动画场景（豪华）
 */
public class GiftLevel3Scene extends SingleLevel3Scene {

	public GiftLevel3Scene(GiftScene.GiftSceneParameter sceneParameter) {
		super(sceneParameter);
	}
}

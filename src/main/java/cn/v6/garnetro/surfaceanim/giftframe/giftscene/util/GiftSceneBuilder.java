/*
 * Maps a scene level to a new scene built on the given gift parameter. Level one uses the
 * single-rail scene directly, and the other listed levels use their own scene classes. Any other
 * level returns null, so callers must check the result.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.util;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleLevel1Scene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftLevel2Scene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftLevel2SceneSp;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftLevel3Scene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftLevel3SceneSp;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftScene;
import cn.v6.garnetro.surfaceanim.util.SceneType;

/**
 * 按级别生成礼物场景，NONE 时为 null
 */
public class GiftSceneBuilder {

	public static AnimScene createScene(SceneType level, GiftScene.GiftSceneParameter sceneParameter) {
		// A null level throws NullPointerException when the switch reads it.
		switch (level) {
			case SCENE_LEVEL1:
				return new SingleLevel1Scene(sceneParameter);
			case SCENE_LEVEL2:
				return new GiftLevel2Scene(sceneParameter);
			case SCENE_LEVEL2_SP:
				return new GiftLevel2SceneSp(sceneParameter);
			case SCENE_LEVEL3:
				return new GiftLevel3Scene(sceneParameter);
			case SCENE_LEVEL3_SP:
				return new GiftLevel3SceneSp(sceneParameter);
			default:
				return null;
		}
	}
}

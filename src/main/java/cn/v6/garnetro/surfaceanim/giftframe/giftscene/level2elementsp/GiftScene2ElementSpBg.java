/*
 * Reuses the single-rail background element's drawing and only replaces its background with the
 * pink bitmap, after the parent constructor has run.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.level2elementsp;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleSceneElementBg;

/**
 * 散包礼物的背景、文字和图标：与普通礼物相同，背景为粉色
 */
public class GiftScene2ElementSpBg extends SingleSceneElementBg {

	public GiftScene2ElementSpBg(AnimScene animScene) {
		super(animScene);
		mBg = getBitmap(R.drawable.bg_pink);
	}
}

/*
 * Fly-banner scene holding one AdvancedElement for 260 frames.
 */
package cn.v6.garnetro.surfaceanim.flybanner.advanced;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.flybanner.FlyBannerScene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;

/**
 * 通用场景，动画比较简单
 *
 */
@Deprecated
public class AdvancedScene extends FlyBannerScene {


	public AdvancedScene(AnimScene.SceneParameter parameter) {
		super(parameter);
	}

	/**
	 * Starts the background download early with no listener; the element requests it again while
	 * drawing.
	 */
	@Override
	public void initResources() {
		//此处背景图为网络图片,走加载
		GiftSceneUtil.getOriginIconBitmap(((AdvancedSceneParameter)mSceneParameter).getBgUrl(), null);
	}

	@Override
	public void initSceneElement() {
		addElement(new AdvancedElement(this));
	}

	/**
	 * Matches the element's last keyframe, where the banner has left the screen.
	 */
	@Override
	public int initMaxFrames() {
		return 260;
	}

}

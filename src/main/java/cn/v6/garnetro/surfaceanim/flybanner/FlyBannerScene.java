/*
 * Abstract base for fly-banner scenes that hands its parameter to SpecialScene and tags every
 * subclass with the FLY_BANNER_FRAME type.
 */
package cn.v6.garnetro.surfaceanim.flybanner;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.specialframe.SpecialScene;
import cn.v6.garnetro.surfaceanim.util.FrameType;

/**
 * 飞屏场景
 *
 */
@Deprecated
public abstract class FlyBannerScene extends SpecialScene {

	public FlyBannerScene(AnimScene.SceneParameter parameter) {
		super(parameter);
	}

	@Override
	public FrameType getFrameType() {
		return FrameType.FLY_BANNER_FRAME;
	}

}

/*
 * Scene for a small fly banner. It starts downloading the sender's avatar and adds one
 * SmallFlyElement. It begins with an effectively unlimited frame count, which the element replaces
 * on its first frame with the real flight length.
 */
package cn.v6.garnetro.surfaceanim.smaillfly;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.garnetro.surfaceanim.util.FrameType;

/**
 * 小飞屏：头像、"某某说"和内容从右边飞到左边，每帧移动 SPEED_DP
 */
@Deprecated
public class SmallFlyScene extends AnimScene {

	public SmallFlyScene(SmallFlySceneParameter parameter) {
		super(parameter);
	}

	@Override
	public FrameType getFrameType() {
		return FrameType.SMALL_FLY_FRAME;
	}

	@Override
	protected void initResources() {
		// With a null listener, the avatar only lands in the resource cache, and the element draws
		// it on a later frame once it is there.
		GiftSceneUtil.getIconBitmap(((SmallFlySceneParameter) mSceneParameter).getPhotoUrl(), null);
	}

	@Override
	protected void initSceneElement() {
		addElement(new SmallFlyElement(this));
	}

	/**
	 * 足够从屏幕右边飞出左边的帧数，由元素在第一帧算出后改写
	 */
	@Override
	protected int initMaxFrames() {
		return Integer.MAX_VALUE;
	}
}

/*
 * An enum that pairs each frame category with the fully qualified class name of the frame that
 * plays its scenes; NONE has no class name.
 */
package cn.v6.garnetro.surfaceanim.util;

/**
 * 场景所属的帧类型，每种类型由一个帧类播放（类全名）
 */
public enum FrameType {
	NONE(null),
	GIFT_FRAME_SINGLE("cn.v6.garnetro.surfaceanim.giftframe.SingleSceneFrame"),
	FLOWER_FRAME("cn.v6.garnetro.surfaceanim.specialframe.flowers.FlowerSceneFrame"),
	SPECIAL_FRAME("cn.v6.garnetro.surfaceanim.specialframe.SpecialSceneFrame"),
	SMALL_FLY_FRAME("cn.v6.garnetro.surfaceanim.smaillfly.SmallFlySceneFrame"),
	/**
	 * ENTER_FRAME reuses the class of SPECIAL_FRAME, and FLY_BANNER_FRAME reuses the class of
	 * SMALL_FLY_FRAME, so a class name does not identify a single type.
	 */
	ENTER_FRAME("cn.v6.garnetro.surfaceanim.specialframe.SpecialSceneFrame"),
	FLY_BANNER_FRAME("cn.v6.garnetro.surfaceanim.smaillfly.SmallFlySceneFrame");

	private final String frameClassName;

	FrameType(String frameClassName) {
		this.frameClassName = frameClassName;
	}

	public String getFrameClassName() {
		return frameClassName;
	}
}

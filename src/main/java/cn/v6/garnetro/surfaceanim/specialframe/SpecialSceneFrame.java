/*
 * Frame for full-screen special effects that shows one scene at a time, with rails supplied by a
 * FlowerFrameRailManager. Before rendering, each scene's parameter receives a valid rail point,
 * and the scene hands that point back when it finishes.
 */
package cn.v6.garnetro.surfaceanim.specialframe;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFrame;
import cn.v6.garnetro.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.specialframe.flowers.FlowerFrameRailManager;

/**
 * 全屏特效帧：一次播放一个场景，场景自己按画布大小布局
 */
public class SpecialSceneFrame extends AnimSceneFrame {

	public SpecialSceneFrame(IRoomParameter roomParameter) {
		super(roomParameter);
	}

	@Override
	protected IFrameRailManager initRailManager(IRoomParameter roomParameter) {
		// Built from the same room parameter given to the constructor.
		return new FlowerFrameRailManager(roomParameter);
	}

	@Override
	protected int initVisibleSceneCounts() {
		return 1;
	}

	@Override
	public void sceneRenderPre(AnimScene scene) {
		scene.getSceneParameter().setPoint(mRailManager.getValidRail());
	}

	@Override
	public void sceneRenderFinish(AnimScene scene) {
		mRailManager.setAvailRail(scene.getSceneParameter().getPoint());
	}
}

/*
 * Base for fly-banner frames that show one scene at a time and lend each scene a rail start point.
 * Before a scene renders, a rail from mRailManager is written into its parameter's point; when the
 * scene finishes, that point is handed back as available. The rail manager is given the drawing
 * area both when the frame is added and whenever the surface changes, so rails follow the current
 * size.
 */
package cn.v6.garnetro.surfaceanim.flyframe;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFrame;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimFrameAddListener;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.animinterface.ISurfaceChangedListener;
import cn.v6.garnetro.surfaceanim.util.RenderRect;

/**
 * 飞屏帧：一次飞一条，起点由子类的轨道管理给出
 */
@Deprecated
public abstract class FlySceneFrame extends AnimSceneFrame implements IAnimFrameAddListener, ISurfaceChangedListener {

	public FlySceneFrame(IRoomParameter roomParameter) {
		super(roomParameter);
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
		// Returns the point assigned in sceneRenderPre so the rail can serve the next scene.
		mRailManager.setAvailRail(scene.getSceneParameter().getPoint());
	}

	@Override
	public void onAnimFrameAdd(RenderRect renderRect) {
		mRailManager.setRenderRect(renderRect);
	}

	@Override
	public void surfaceChanged(RenderRect renderRect) {
		mRailManager.setRenderRect(renderRect);
	}
}

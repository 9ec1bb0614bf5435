/*
 * Rail manager for the small fly screen, whose usable area is set by the last render rect: the
 * full render width, and a height of 220 dp converted to pixels.
 */
package cn.v6.garnetro.surfaceanim.smaillfly;

import cn.v6.garnetro.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.protocol.PointI;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.RenderRect;

/**
 * 小飞屏
 */
@Deprecated
public class SmallFlyFrameRailManager implements IFrameRailManager {

	//当前可用的间隔
	public PointI validRail = new PointI();
	//房间与屏幕的相关参数
	public IRoomParameter roomParameter;

	public SmallFlyFrameRailManager(IRoomParameter roomParameter) {
		this.roomParameter=roomParameter;
	}
	
	@Override
	public synchronized PointI getValidRail() {
		return validRail;
	}
	
	@Override
	public synchronized void resetRail() {
	}

	@Override
	public synchronized void setAvailRail(PointI scenePoint) {
	}

	@Override
	public synchronized void setRenderRect(RenderRect renderRect) {
		validRail.x = renderRect.getWidth();
		validRail.y = AnimSceneResManager.getInstance().dp2px(220);
	}

	@Override
	public RenderRect getRenderRect() {
		// Always returns null, so callers cannot get the render rect back from here.
		return null;
	}
}

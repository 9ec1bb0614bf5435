/*
 * Each AnimSceneFrame creates one through initRailManager. It hands out rail positions and takes
 * them back, within its render rectangle.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

import cn.v6.garnetro.surfaceanim.protocol.PointI;
import cn.v6.garnetro.surfaceanim.util.RenderRect;

/**
 * 帧的轨道管理：为场景分配播放位置
 */
public interface IFrameRailManager {
	public PointI getValidRail();
	public void resetRail();
	public void setAvailRail(PointI point);
	public RenderRect getRenderRect();
	public void setRenderRect(RenderRect renderRect);
}

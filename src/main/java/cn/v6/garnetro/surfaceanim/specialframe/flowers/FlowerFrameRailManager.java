/*
 * Supplies the rail position for the flower frame. One PointI is created with the manager and
 * handed out unchanged by getValidRail. The rail update, reset and render-rect setters keep no
 * state, and getRenderRect returns null.
 */
package cn.v6.garnetro.surfaceanim.specialframe.flowers;

import cn.v6.garnetro.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.protocol.PointI;
import cn.v6.garnetro.surfaceanim.util.RenderRect;

/**
 * <br> 功能描述：动画铁轨管理器
 */
public class FlowerFrameRailManager implements IFrameRailManager {

    private IRoomParameter roomParameter;
    /**
     * Allocated once and never reassigned here; every getValidRail call returns this same
     * instance, so a caller that changes it changes it for all later callers.
     */
    private PointI validRail = new PointI();

    public FlowerFrameRailManager(IRoomParameter roomParameter) {
        this.roomParameter = roomParameter;
    }

    @Override
    public synchronized PointI getValidRail() {
        return validRail;
    }

    @Override
    public synchronized void setAvailRail(PointI point) {
    }

    @Override
    public synchronized void resetRail() {

    }

    @Override
    public synchronized void setRenderRect(RenderRect renderRect) {
    }

    @Override
    public RenderRect getRenderRect() {
        return null;
    }
}

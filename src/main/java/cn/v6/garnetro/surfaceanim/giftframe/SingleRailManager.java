/*
 * Keeps one rail point for single-rail gift animations, placed at the render width and just above
 * the chat area.
 */
package cn.v6.garnetro.surfaceanim.giftframe;

import cn.v6.garnetro.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.protocol.PointI;
import cn.v6.garnetro.surfaceanim.util.RenderRect;

/**
 * description:   单轨道轨道管理对象
 */

public class SingleRailManager implements IFrameRailManager {

    /**
     * The same instance is handed out on every call, so scenes holding it see later position
     * updates.
     */
    public PointI validRail;
    public IRoomParameter roomParameter;

    public SingleRailManager(IRoomParameter roomParameter) {
        this.roomParameter = roomParameter;
        validRail = new PointI();
    }

    /**
     * 获取该帧内可用轨道
     *
     * @return 可用轨道
     */
    @Override
    public synchronized PointI getValidRail() {
        return validRail;
    }

    /**
     * 重置轨道使用情况
     */
    @Override
    public synchronized void resetRail() {

    }

    @Override
    public synchronized void setAvailRail(PointI point) {
    }

    @Override
    public RenderRect getRenderRect() {
        return null;
    }

    @Override
    public synchronized void setRenderRect(RenderRect renderRect) {
        // Example: a 1920-high surface with a chat height of 600 puts the rail at y = 1320.
        int y = renderRect.getHeight() - roomParameter.getChatHeightP();
        validRail.y = y;
        validRail.x = renderRect.getWidth();
    }
}

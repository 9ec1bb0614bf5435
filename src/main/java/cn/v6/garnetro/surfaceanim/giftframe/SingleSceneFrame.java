/*
 * Drives gift animation scenes on a single rail, with one scene visible at a time. Surface size
 * changes and frame additions pass the render rectangle to the rail manager, which moves its rail
 * point. Before a scene plays, sceneRenderPre gives the scene the manager's current rail point.
 * When the scene finishes, sceneRenderFinish hands that point back to the manager.
 */
package cn.v6.garnetro.surfaceanim.giftframe;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFrame;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimFrameAddListener;
import cn.v6.garnetro.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.animinterface.ISurfaceChangedListener;
import cn.v6.garnetro.surfaceanim.util.RenderRect;

/**
 * description:  礼物动画单轨道
 */

public class SingleSceneFrame extends AnimSceneFrame implements ISurfaceChangedListener, IAnimFrameAddListener {

    public SingleSceneFrame(IRoomParameter roomParameter) {
        super(roomParameter);
    }

    @Override
    public void addAnimScene(AnimScene sceneObject) {
        super.addAnimScene(sceneObject);
    }

    public IFrameRailManager getRailManager() {
        return mRailManager;
    }


    @Override
    public int initVisibleSceneCounts() {
        // A count of one means scenes play one after another on the single rail.
        return 1;
    }

    /**
     * 需要实现各自type的轨道管理
     *
     * @param roomParameter 房间参数
     * @return 轨道管理对象
     */
    @Override
    public IFrameRailManager initRailManager(IRoomParameter roomParameter) {
        // Gives this frame type a single-rail manager built from the same room parameters.
        return new SingleRailManager(roomParameter);
    }

    /**
     * 添加帧动画时更新轨道管理的渲染矩形
     *
     * @param renderRect 渲染矩形
     */
    @Override
    public void onAnimFrameAdd(RenderRect renderRect) {
        mRailManager.setRenderRect(renderRect);
    }

    /**
     * 动画播放结束，重置使用信息
     */
    @Override
    public void sceneRenderFinish(AnimScene scene) {
        mRailManager.setAvailRail(scene.getSceneParameter().getPoint());
    }

    /**
     * 在每一个scene准备播放之前为其设置点信息
     *
     * @param scene 动画场景对象
     */
    @Override
    public void sceneRenderPre(AnimScene scene) {
        // With SingleRailManager this is one shared point, so every scene points at the same
        // coordinates and moves along with later render-rect updates.
        scene.getSceneParameter().setPoint(mRailManager.getValidRail());
    }

    public void setRailManager(IFrameRailManager railManager) {
        // A manager set here has no render rectangle until the next surfaceChanged or
        // onAnimFrameAdd call.
        this.mRailManager = railManager;
    }

    /**
     * surface 大小变化时更新轨道管理的渲染矩形
     *
     * @param renderRect 渲染矩形
     */
    @Override
    public void surfaceChanged(RenderRect renderRect) {
        mRailManager.setRenderRect(renderRect);
    }
}

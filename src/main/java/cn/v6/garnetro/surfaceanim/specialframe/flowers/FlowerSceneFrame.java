/*
 * Connects a flower scene to the shared animation frame. The constructor's parameter reaches
 * initRailManager, which builds the FlowerFrameRailManager held as mRailManager. Before a scene
 * renders, its parameter receives the manager's point; when rendering finishes, the scene's point
 * is handed back to the manager. Adding the frame and a change in surface size both forward the
 * new render rectangle to the manager. Only one scene is visible at a time.
 */
package cn.v6.garnetro.surfaceanim.specialframe.flowers;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFrame;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimFrameAddListener;
import cn.v6.garnetro.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.animinterface.ISurfaceChangedListener;
import cn.v6.garnetro.surfaceanim.util.RenderRect;

public class FlowerSceneFrame extends AnimSceneFrame implements IAnimFrameAddListener, ISurfaceChangedListener {

    public FlowerSceneFrame(IRoomParameter parameter) {
        super(parameter);
    }

    @Override
    protected IFrameRailManager initRailManager(IRoomParameter parameter) {
        return new FlowerFrameRailManager(parameter);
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

    @Override
    public void onAnimFrameAdd(RenderRect renderRect) {
        mRailManager.setRenderRect(renderRect);
    }

    @Override
    public void surfaceChanged(RenderRect renderRect) {
        mRailManager.setRenderRect(renderRect);
    }

}

/*
 * Defines the flower gift scene. initResources sets 62 frames and the gift_flowers_ name prefix
 * that FlowerWorksElement uses to choose its images. initSceneElement adds that one element, and
 * the frame cap is the largest int.
 */
package cn.v6.garnetro.surfaceanim.specialframe.flowers;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.specialframe.SpecialScene;
import cn.v6.garnetro.surfaceanim.util.FrameType;

public class FlowersScene extends SpecialScene {

    public String roomType;
    public int mRealFrames;
    public String mImgHeader;

    public FlowersScene() {
        super(new AnimScene.SceneParameter());
    }

    @Override
    public FrameType getFrameType() {
        return FrameType.FLOWER_FRAME;
    }


    @Override
    protected void initResources() {
        // 配置相关资源
        mRealFrames = 62;
        mImgHeader = "gift_flowers_";
    }

    @Override
    protected void initSceneElement() {

        // The element's constructor reads mImgHeader, so initResources must already have set it.
        addElement(new FlowerWorksElement(this));

    }

    @Override
    protected int initMaxFrames() {
        return Integer.MAX_VALUE;
    }


}

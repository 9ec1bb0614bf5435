/*
 * Builds the confession fly banner scene: it requests the background URL through GiftSceneUtil
 * with no listener, adds a single ConfessionElement and derives the frame count from the
 * parameter's show time.
 */
package cn.v6.garnetro.surfaceanim.flybanner.confession;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.flybanner.FlyBannerScene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;

/**
 * 类描述：告白效果
 */
@Deprecated
public class ConfessionScene extends FlyBannerScene {

    public ConfessionScene(AnimScene.SceneParameter parameter) {
        super(parameter);
    }

    @Override
    public int initMaxFrames() {
        int showtm = ((ConfessionSceneParameter) mSceneParameter).getShowtm();
        // Mirrors ConfessionElement: showtm 4 with header gives 120 frames, covering its
        // removeFrame of 110; otherwise 170 covers removeFrame 170.
        if(((ConfessionSceneParameter) mSceneParameter).isWithHeader() && showtm >= 1){
            return  showtm * 30;
        }
        return 170;
    }

    @Override
    public void initResources() {
        GiftSceneUtil.getOriginIconBitmap(((ConfessionSceneParameter) mSceneParameter).getBgUrl(),null);
    }

    @Override
    public void initSceneElement() {

        addElement(new ConfessionElement(this));
    }
}

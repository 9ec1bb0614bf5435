/*
 * Builds the creator-god fly banner scene: it requests the background image named by its
 * BecomeGodSceneParameter through GiftSceneUtil with no listener, adds a single CreatorGodElement
 * and limits the scene to 320 frames.
 */
package cn.v6.garnetro.surfaceanim.flybanner.becomegod.creator;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.flybanner.FlyBannerScene;
import cn.v6.garnetro.surfaceanim.flybanner.becomegod.BecomeGodSceneParameter;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;

/**
 * 类描述：成为创世神动画
 */
@Deprecated
public class CreatorGodScene extends FlyBannerScene {

    public CreatorGodScene(AnimScene.SceneParameter parameter){
        super(parameter);
    }
    @Override
    public void initResources() {
        // The cast requires a BecomeGodSceneParameter; any other parameter type throws
        // ClassCastException here.
        GiftSceneUtil.getOriginIconBitmap(((BecomeGodSceneParameter) mSceneParameter).getBgUrl(),null);
    }

    @Override
    public void initSceneElement() {
        addElement(new CreatorGodElement(this));
    }

    @Override
    public int initMaxFrames() {
        return 320;
    }
}

/*
 * Builds the god-of-gods fly banner scene: it requests the background image from its
 * BecomeGodSceneParameter with no listener, adds a single GodsElement and limits the scene to 260
 * frames.
 */
package cn.v6.garnetro.surfaceanim.flybanner.becomegod.gods;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.flybanner.FlyBannerScene;
import cn.v6.garnetro.surfaceanim.flybanner.becomegod.BecomeGodSceneParameter;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;

/**
 * 类描述：成为神之神动画场景
 */
@Deprecated
public class GodOfGodsScene extends FlyBannerScene {
    public GodOfGodsScene(AnimScene.SceneParameter parameter) {
        super(parameter);
    }

    @Override
    public void initResources() {
        // The cast throws ClassCastException unless the scene was built with a
        // BecomeGodSceneParameter.
        GiftSceneUtil.getOriginIconBitmap(((BecomeGodSceneParameter) mSceneParameter).getBgUrl(), null);
    }

    @Override
    public void initSceneElement() {
        addElement(new GodsElement(this));
    }

    @Override
    public int initMaxFrames() {
        return 260;
    }
}

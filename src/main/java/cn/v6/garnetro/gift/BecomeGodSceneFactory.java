/*
 * Turns a BecomeGodBean into one AdvancedScene banner, built through
 * AdvancedSceneFactory.parameter with its own fixed text.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.bean.BecomeGodBean;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFactory;
import cn.v6.garnetro.surfaceanim.flybanner.advanced.AdvancedScene;

/**
 * 成神的飞屏横幅: 与升级一样的横幅
 */
public class BecomeGodSceneFactory extends AnimSceneFactory {

    @Override
    public AnimScene[] generateAnimScene(Object object) {
        // Stays null for any other object, null included.
        AnimScene[] animScenes = null;
        if (object instanceof BecomeGodBean) {
            animScenes = new AnimScene[]{new AdvancedScene(AdvancedSceneFactory.parameter("恭喜用户成神"))};
        }
        return animScenes;
    }
}

/*
 * Turns an AdvancedBean into a single AdvancedScene banner with a fixed congratulation text, and
 * lends its parameter builder to BecomeGodSceneFactory.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.bean.AdvancedBean;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFactory;
import cn.v6.garnetro.surfaceanim.flybanner.advanced.AdvancedScene;
import cn.v6.garnetro.surfaceanim.flybanner.advanced.AdvancedSceneParameter;

/**
 * 用户升级(成为大神)的飞屏横幅
 */
public class AdvancedSceneFactory extends AnimSceneFactory {

    static final String ADVANCED_TEXT = "恭喜用户升级";

    @Override
    public AnimScene[] generateAnimScene(Object object) {
        // Any object that is not an AdvancedBean, null included, yields null rather than an empty
        // array.
        AnimScene[] animScenes = null;
        if (object instanceof AdvancedBean) {
            animScenes = new AnimScene[]{new AdvancedScene(parameter(ADVANCED_TEXT))};
        }
        return animScenes;
    }

    /**
     * Package-visible so the become-god factory builds its banner the same way, with only the text
     * changed.
     */
    static AdvancedSceneParameter parameter(CharSequence msg) {
        AdvancedSceneParameter parameter = new AdvancedSceneParameter();
        parameter.setMsg(msg);
        return parameter;
    }
}

/*
 * Turns a room welcome record into one special-entrance animation scene. The scene text is the
 * visitor's alias, a space, then the fixed entering-room phrase, and the visitor's rich value is
 * passed along. Input that is not a WelcomeBean, null included, returns null.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.garnetro.surfaceanim.specialenterframe.SpecialEnterScene;
import cn.v6.garnetro.v6library.bean.WelcomeBean;

/**
 * description : 特殊进场显示场景加载工厂类
 */
public class SpecialenterFactory implements IAnimSceneFactory {


    @Override
    public AnimScene[] generateAnimScene(Object object) {
        AnimScene[] animScenes = null;
        if (object instanceof WelcomeBean){
            SpecialEnterScene.SpecialEnterParameter smaillFlySceneParameter = new SpecialEnterScene.SpecialEnterParameter();
            WelcomeBean welcomeBean = (WelcomeBean) object;
            // String concatenation turns a null alias into the literal text null.
            smaillFlySceneParameter.setContent(welcomeBean.getAlias()+" "+"进入房间");
            smaillFlySceneParameter.setRich(welcomeBean.getRich());
            animScenes = new AnimScene[1];
            SpecialEnterScene specialEnterScene = new SpecialEnterScene(smaillFlySceneParameter);
            animScenes[0] = specialEnterScene;
        }
        return animScenes;
    }
}

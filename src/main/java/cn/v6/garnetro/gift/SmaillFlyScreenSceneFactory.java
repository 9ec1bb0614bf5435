/*
 * Wraps a small fly-screen text message in a single animation scene. The bean's content, sender
 * and picture URL are copied into a scene parameter. Any argument that is not a SmallFlyTextBean,
 * null included, returns null rather than an array, because instanceof is false for null.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.bean.SmallFlyTextBean;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.garnetro.surfaceanim.smaillfly.SmallFlyScene;
import cn.v6.garnetro.surfaceanim.smaillfly.SmallFlySceneParameter;

/**
 * description : 小飞屏显示场景加载工厂类
 */
public class SmaillFlyScreenSceneFactory implements IAnimSceneFactory {

    
    @Override
    public AnimScene[] generateAnimScene(Object object) {
        AnimScene[] animScenes = null;
        if (object instanceof SmallFlyTextBean){
            SmallFlySceneParameter smaillFlySceneParameter = new SmallFlySceneParameter();
            SmallFlyTextBean smallFlyTextBean = (SmallFlyTextBean) object;
            smaillFlySceneParameter.setText(smallFlyTextBean.content);
            smaillFlySceneParameter.setFromUser(smallFlyTextBean.from);
            smaillFlySceneParameter.setPhotoUrl(smallFlyTextBean.pic);
            animScenes = new AnimScene[1];
            SmallFlyScene smaillFlyScene = new SmallFlyScene(smaillFlySceneParameter);
            animScenes[0] = smaillFlyScene;
        }
        return animScenes;
    }
}

/*
 * Returns a one-element array holding a new FlowersScene on every call. The argument is never
 * read, so any object, null included, gives the same result.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.garnetro.surfaceanim.specialframe.flowers.FlowersScene;

/**
 * description : 鲜花显示场景加载工厂类
 */
public class FlowersSceneFactory implements IAnimSceneFactory{
    @Override
    public AnimScene[] generateAnimScene(Object object) {
        AnimScene[] animScenes = new AnimScene[1];
        FlowersScene flowersScene = new FlowersScene();
        animScenes[0] = flowersScene;
        return animScenes;
    }
}

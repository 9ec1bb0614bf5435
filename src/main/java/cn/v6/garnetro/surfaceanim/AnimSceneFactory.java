package cn.v6.garnetro.surfaceanim;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;

/**
 * 场景工厂的基类，子类把数据转成要播放的场景
 */
public abstract class AnimSceneFactory implements IAnimSceneFactory {
}

/*
 * AnimViewControl skips a null array and any null entries in it.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

import cn.v6.garnetro.surfaceanim.AnimScene;

/**
 * 根据数据生成动画场景，数据不符合时返回 null
 */
public interface IAnimSceneFactory {
	public AnimScene[] generateAnimScene(Object object);
}

/*
 * Plays a super-fireworks banner the same way as the general advanced banner; the constructor only
 * narrows the parameter type before passing it up.
 */
package cn.v6.garnetro.surfaceanim.flybanner.superfireworks;

import cn.v6.garnetro.surfaceanim.flybanner.advanced.AdvancedScene;

/**
 * 超级烟花飞屏，与通用飞屏同样播放
 */
@Deprecated
public class SuperFireworksScene extends AdvancedScene {

	public SuperFireworksScene(SuperFireworksSceneParameter parameter) {
		super(parameter);
	}
}

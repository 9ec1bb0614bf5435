/*
 * Abstract base for special-effect scenes; it forwards the parameter to AnimScene and adds no
 * behavior.
 */
package cn.v6.garnetro.surfaceanim.specialframe;

import cn.v6.garnetro.surfaceanim.AnimScene;

/**
 * 特效场景（鲜花、飞屏、造型礼物）的基类，子类指定各自的帧类型
 */
public abstract class SpecialScene extends AnimScene {

	public SpecialScene(SceneParameter sceneParameter) {
		super(sceneParameter);
	}
}

/*
 * Generic base for special-effect elements that adds nothing to AnimSceneElement beyond its
 * constructor.
 */
package cn.v6.garnetro.surfaceanim.specialframe;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneElement;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimEntity;

/**
 * 特效场景的元素
 */
public abstract class SpecialElement<T extends IAnimEntity> extends AnimSceneElement<T> {

	public SpecialElement(AnimScene scene) {
		super(scene);
	}
}

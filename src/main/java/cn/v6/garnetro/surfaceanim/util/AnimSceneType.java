/*
 * A scene type identified by a single int. Equal ints give equal objects and equal hash codes, so
 * they share one bitmap group in AnimSceneResManager.
 */
package cn.v6.garnetro.surfaceanim.util;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneType;

/**
 * 以整数区分的场景类型，相同整数即同一资源分组
 */
public class AnimSceneType implements IAnimSceneType {
	private final int type;

	public AnimSceneType(int type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AnimSceneType && ((AnimSceneType) o).type == type;
	}

	@Override
	public int hashCode() {
		return type;
	}
}

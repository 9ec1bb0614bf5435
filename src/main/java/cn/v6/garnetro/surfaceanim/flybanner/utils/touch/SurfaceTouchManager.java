/*
 * Holds the list of clickable animation regions behind a shared default instance: rendering code
 * registers and unregisters entities while touch handling asks for the region under a point. Every
 * method synchronizes on the manager, so a lookup never sees the list half changed.
 */
package cn.v6.garnetro.surfaceanim.flybanner.utils.touch;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前可点击的动画区域，渲染线程添加移除，触摸时查找
 */
public class SurfaceTouchManager {

	private static final SurfaceTouchManager DEFAULT = new SurfaceTouchManager();

	private final List<TouchEntity> touchEntities = new ArrayList<>();

	public static SurfaceTouchManager getDefault() {
		return DEFAULT;
	}

	/**
	 * 同一个对象只登记一次
	 */
	public synchronized void addTouchEntity(TouchEntity touchEntity) {
		// contains relies on TouchEntity equality; the shown TouchEntity does not override equals,
		// so this compares object identity.
		if (!touchEntities.contains(touchEntity)) {
			touchEntities.add(touchEntity);
		}
	}

	public synchronized void removeTouchEntity(TouchEntity touchEntity) {
		touchEntities.remove(touchEntity);
	}

	/**
	 * 最后加入的在最上层，先命中
	 */
	public synchronized TouchEntity findTouchEntity(int x, int y) {
		// Entities whose rect has not been set yet are skipped rather than matched.
		for (int i = touchEntities.size() - 1; i >= 0; i--) {
			TouchEntity entity = touchEntities.get(i);
			if (entity.getRect() != null && entity.getRect().contains(x, y)) {
				return entity;
			}
		}
		return null;
	}

	public synchronized void clear() {
		touchEntities.clear();
	}
}

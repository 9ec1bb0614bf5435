/*
 * One drawable part of a scene. The constructor calls initAnimEntities, which runs before the
 * subclass's own field initializers, and resetAnimEntities rebuilds the entities. On each draw the
 * element copies the scene's frame number into mCurFrame, frameControl updates state, and
 * drawElement runs only when frameControl returns false.
 */
package cn.v6.garnetro.surfaceanim;

import android.graphics.Canvas;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimEntity;

/**
 * 场景中的一个元素，每帧先由 frameControl 更新状态，返回 false 时再画
 */
public abstract class AnimSceneElement<T extends IAnimEntity> {

	public AnimScene mAnimScene;
	public T[] mAnimEntities;
	public int mCurFrame;

	public AnimSceneElement(AnimScene scene) {
		mAnimScene = scene;
		mAnimEntities = initAnimEntities();
	}

	public abstract T[] initAnimEntities();

	public void resetAnimEntities() {
		mAnimEntities = initAnimEntities();
	}

	/**
	 * @return true 时本帧不画
	 */
	public abstract boolean frameControl(int frame);

	public abstract void drawElement(Canvas canvas);

	public void draw(Canvas canvas) {
		mCurFrame = mAnimScene.getCurFrame();
		if (!frameControl(mCurFrame)) {
			drawElement(canvas);
		}
	}
}

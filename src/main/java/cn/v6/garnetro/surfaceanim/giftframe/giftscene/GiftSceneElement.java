/*
 * Base for gift-scene elements that draw bitmaps directly and have no animation entities. draw
 * copies the scene's current frame into mCurFrame and then calls drawElement, where subclasses
 * first ask frameControl whether this frame is skipped. getBitmap reads from the shared resource
 * manager, keyed by scene type.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneElement;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimEntity;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

/**
 * 礼物场景的元素：直接画图，frameControl 由 drawElement 自己调用
 */
public abstract class GiftSceneElement extends AnimSceneElement<IAnimEntity> {

	public GiftSceneElement(AnimScene animScene) {
		super(animScene);
	}

	@Override
	public IAnimEntity[] initAnimEntities() {
		return new IAnimEntity[0];
	}

	public Bitmap getBitmap(int resId) {
		return AnimSceneResManager.getInstance().getBitmap(mAnimScene.getSceneType(), resId);
	}

	@Override
	public void draw(Canvas canvas) {
		// Must run before drawElement, because subclasses position and fade by mCurFrame.
		mCurFrame = mAnimScene.getCurFrame();
		drawElement(canvas);
	}
}

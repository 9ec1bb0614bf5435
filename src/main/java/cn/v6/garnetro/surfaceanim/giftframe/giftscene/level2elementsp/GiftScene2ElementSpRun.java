/*
 * Animates a running figure with a trailing shade. It enters from off-screen left and reaches the
 * right end of the pink background at frame RUN_FRAMES, moving linearly with the frame number.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.level2elementsp;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftSceneElement;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

/**
 * 推跑：数字出现前的 22 帧里，小人带着残影从左边跑到背景右端
 */
public class GiftScene2ElementSpRun extends GiftSceneElement {

	public static final int RUN_FRAMES = 22;

	public Bitmap mRun;
	public Bitmap mShade;
	public int mEndX;

	public GiftScene2ElementSpRun(AnimScene animScene) {
		super(animScene);
		mRun = getBitmap(R.drawable.pink_run);
		mShade = getBitmap(R.drawable.run_shade);
		mEndX = AnimSceneResManager.getInstance().getResources().getDimensionPixelSize(R.dimen.gift_bg_margin_left)
				+ getBitmap(R.drawable.bg_pink).getWidth();
	}

	@Override
	public boolean frameControl(int frame) {
		// Drawn for frames 0 to 22 inclusive and skipped from frame 23 on.
		return frame > RUN_FRAMES;
	}

	@Override
	public void drawElement(Canvas canvas) {
		if (frameControl(mCurFrame)) {
			return;
		}
		// Moves from −runWidth at frame 0 to mEndX at frame 22; with a run width of 40 and an end
		// of 210, frame 11 gives −40 + 250 × 11 / 22 = 85.
		int x = -mRun.getWidth() + (mEndX + mRun.getWidth()) * mCurFrame / RUN_FRAMES;
		int y = mAnimScene.getSceneParameter().getPoint().y;
		// The shade sits immediately to the left of the figure, at the same top.
		canvas.drawBitmap(mShade, x - mShade.getWidth(), y, null);
		canvas.drawBitmap(mRun, x, y, null);
	}
}

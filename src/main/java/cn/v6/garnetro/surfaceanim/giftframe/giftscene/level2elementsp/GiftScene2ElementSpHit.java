/*
 * Draws the flashing hit glow at the right end of the pink background while the gift number
 * counts. The constructor fixes the horizontal position once. On each frame, frameControl decides
 * visibility and sets alpha, and drawElement centers the glow vertically on the background at the
 * rail point.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.level2elementsp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleScene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftSceneElement;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

/**
 * 打击：数字计数期间在数字后面闪烁的光
 */
public class GiftScene2ElementSpHit extends GiftSceneElement {

	public Bitmap mHit;
	public Bitmap mBg;
	public SingleScene.GiftSceneParameter mPara;
	public Paint mPaint = new Paint();
	public int mLeft;

	public GiftScene2ElementSpHit(AnimScene animScene) {
		super(animScene);
		mPara = (SingleScene.GiftSceneParameter) animScene.getSceneParameter();
		mHit = getBitmap(R.drawable.pink_hit);
		mBg = getBitmap(R.drawable.bg_pink);
		// Background margin plus background width minus half the glow width centers the glow on
		// the background's right end; for example 10 + 200 − 30 = 180.
		mLeft = AnimSceneResManager.getInstance().getResources().getDimensionPixelSize(R.dimen.gift_bg_margin_left)
				+ mBg.getWidth() - mHit.getWidth() / 2;
	}

	/**
	 * 计数开始到结束后 3 帧内显示，每 2 帧明暗交替
	 */
	@Override
	public boolean frameControl(int frame) {
		if (frame < mPara.getNumStartFrame() || frame > mPara.getNumEndFrame() + 3) {
			return true;
		}
		// Alpha changes every two frames: frames 0–1 are 255, 2–3 are 120, and 4–5 are 255 again.
		mPaint.setAlpha((frame / 2) % 2 == 0 ? 255 : 120);
		return false;
	}

	@Override
	public void drawElement(Canvas canvas) {
		if (frameControl(mCurFrame)) {
			return;
		}
		// Centers the glow within the background height; a background of 60 and a glow of 40 give
		// top = y + 10.
		int top = mPara.getPoint().y + (mBg.getHeight() - mHit.getHeight()) / 2;
		canvas.drawBitmap(mHit, mLeft, top, mPaint);
	}
}

/*
 * Draws a badge at the top-right corner of the pink background that alternates between two
 * pictures, and fades over the scene's last four frames. The constructor fixes the left position,
 * frameControl sets alpha, and drawElement picks the picture for the frame.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.level3elementsp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftSceneElement;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

/**
 * 福字：数字出现后在背景右上角两张图每 6 帧交替，最后 4 帧淡出
 */
public class GiftScene3ElementSpFu extends GiftSceneElement {

	/**
	 * Equals GiftScene2ElementSpRun.RUN_FRAMES + 1, the first frame on which the runner is no
	 * longer drawn.
	 */
	public static final int START_FRAME = 23;

	public Bitmap mFu;
	public Bitmap mFu2;
	public Paint mPaint = new Paint();
	public int mLeft;

	public GiftScene3ElementSpFu(AnimScene animScene) {
		super(animScene);
		mFu = getBitmap(R.drawable.pink_fu);
		mFu2 = getBitmap(R.drawable.pink_fu2);
		mLeft = AnimSceneResManager.getInstance().getResources().getDimensionPixelSize(R.dimen.gift_bg_margin_left)
				+ getBitmap(R.drawable.bg_pink).getWidth() - mFu.getWidth() / 2;
	}

	@Override
	public boolean frameControl(int frame) {
		if (frame < START_FRAME) {
			return true;
		}
		int left = mAnimScene.getSceneParameter().getMaxFrameNum() - frame;
		// With max 90, frame 88 leaves 2, giving 2 × 255 / 4 = 127; frames past the max clamp to
		// 0.
		mPaint.setAlpha(left < 4 ? Math.max(0, left) * 255 / 4 : 255);
		return false;
	}

	@Override
	public void drawElement(Canvas canvas) {
		if (frameControl(mCurFrame)) {
			return;
		}
		// Frame 23 uses mFu2, frames 24–29 use mFu, and 30–35 use mFu2 again.
		Bitmap fu = (mCurFrame / 6) % 2 == 0 ? mFu : mFu2;
		// Centered on the rail point's y, so half the picture rises above the background's top
		// edge.
		canvas.drawBitmap(fu, mLeft, mAnimScene.getSceneParameter().getPoint().y - fu.getHeight() / 2, mPaint);
	}
}

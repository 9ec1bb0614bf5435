/*
 * Draws the pink "x count" number just right of the background. From the number start frame
 * through the end frame it looks up a per-frame bitmap and pulses its scale; afterwards it shows
 * the bitmap for the total. It fades over the scene's last four frames. frameControl sets alpha
 * and scale before drawElement positions the bitmap with a matrix.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.level2elementsp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleScene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftSceneElement;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.NumType;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

/**
 * 粉色数字：计数期间逐帧换数字并随打击放大，之后显示礼物总数，最后 4 帧淡出
 */
public class GiftScene2ElementSpNum extends GiftSceneElement {

	public SingleScene.GiftSceneParameter mPara;
	public Bitmap mBg;
	/**
	 * Last bitmap found; keeping it lets a frame whose bitmap is missing redraw the previous one
	 * instead of drawing nothing.
	 */
	public Bitmap mNumBitmap;
	public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	public Matrix mMatrix = new Matrix();
	public int mLeft;
	public float mScale = 1;

	public GiftScene2ElementSpNum(AnimScene animScene) {
		super(animScene);
		mPara = (SingleScene.GiftSceneParameter) animScene.getSceneParameter();
		mBg = getBitmap(R.drawable.bg_pink);
		mLeft = AnimSceneResManager.getInstance().getResources().getDimensionPixelSize(R.dimen.gift_bg_margin_left)
				+ mBg.getWidth()
				+ AnimSceneResManager.getInstance().getResources().getDimensionPixelSize(R.dimen.gift_num_margin_left);
	}

	@Override
	public boolean frameControl(int frame) {
		if (frame < mPara.getNumStartFrame()) {
			return true;
		}
		int left = mPara.getMaxFrameNum() - frame;
		// With max 100 frames, frame 97 leaves 3, giving 3 × 255 / 4 = 191, and frame 100 gives 0;
		// Math.max keeps frames past the end at 0 instead of negative.
		mPaint.setAlpha(left < 4 ? Math.max(0, left) * 255 / 4 : 255);
		// While counting, scale cycles 1.3, 1.2, 1.1, 1.0 every four frames from the start frame;
		// after the end frame it stays at 1.
		mScale = frame <= mPara.getNumEndFrame() ? 1.3f - 0.1f * ((frame - mPara.getNumStartFrame()) % 4) : 1;
		return false;
	}

	@Override
	public void drawElement(Canvas canvas) {
		if (frameControl(mCurFrame)) {
			return;
		}
		String key = GiftSceneUtil.generateNumBitmapKey(NumType.PINK, mPara.getGiftNum(), mAnimScene.hashCode());
		// The per-frame key is the base key plus the frame number and is only tried up to the end
		// frame; after that, or if that bitmap is absent, the base key for the total is used.
		Bitmap bitmap = mCurFrame <= mPara.getNumEndFrame() ? AnimSceneResManager.getInstance().getBitmap(key + mCurFrame) : null;
		if (bitmap == null) {
			bitmap = AnimSceneResManager.getInstance().getBitmap(key);
		}
		if (bitmap != null) {
			mNumBitmap = bitmap;
		}
		if (mNumBitmap == null) {
			return;
		}
		int top = mPara.getPoint().y + (mBg.getHeight() - mNumBitmap.getHeight()) / 2;
		// Scales about the bitmap's own center before translating, so the pulse grows around the
		// middle rather than from the top-left corner.
		mMatrix.setScale(mScale, mScale, mNumBitmap.getWidth() / 2f, mNumBitmap.getHeight() / 2f);
		mMatrix.postTranslate(mLeft, top);
		canvas.drawBitmap(mNumBitmap, mMatrix, mPaint);
	}
}

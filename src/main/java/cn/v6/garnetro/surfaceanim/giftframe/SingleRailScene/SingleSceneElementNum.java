/*
 * Draws the white gift-count number of a single-rail gift scene, timed by frame number.
 * drawElement first calls frameControl, which keeps the element hidden before frame 23 and
 * otherwise updates the shared scale, x offset and alpha fields. drawElement then takes the bitmap
 * for the current frame from AnimSceneResManager, centres it vertically on the black background
 * and draws it through one reused Matrix and Paint. The number slides from a spot centred on the
 * background to mNumBitmapMarginLeft while shrinking from double size, pulses, holds, and fades
 * out over the last frames.
 */
package cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftSceneElement;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.NumType;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

/**
 * 推跑动画，数字目标类
 */
public class SingleSceneElementNum extends GiftSceneElement {

    /**
     * frameControl returns true below this frame, which makes drawElement skip drawing entirely.
     */
    private static final int HIT_FRAME = 23;

    public SingleScene mGiftScene;
    public SingleScene.GiftSceneParameter mSceneParameter;

    public Paint mPaint;

    public Bitmap mNumBitmap;
    public Bitmap mBg;

    public Matrix matrix;
    public int mNumBitmapMarginTop;
    public int mNumBitmapMarginLeft;
    /**
     * Starts at 2 so the number enters at double size; frameControl brings it down to 1.
     */
    public float scale = 2;
    /**
     * Stays 255 until the final frames, where it is divided by 4 per frame and then forced to 0.
     */
    public int alpha = 255;

    /**
     * Current x offset; drawElement sets its start value on first draw, then frameControl moves it
     * toward mNumBitmapMarginLeft.
     */
    public int mNumBitmapTrans = 0;
    /**
     * Whole slide length, final offset minus start offset; frameControl adds a third of it per
     * frame.
     */
    public int mTransDistance;
    public Resources mRes = AnimSceneResManager.getInstance().getContext().getResources();

    /**
     * 构造方法
     *
     * @param animScene 场景
     */
    public SingleSceneElementNum(AnimScene animScene) {
        super(animScene);
        mGiftScene = (SingleScene) animScene;
        mSceneParameter = (SingleScene.GiftSceneParameter) mGiftScene.getSceneParameter();

        mBg = getBitmap(R.drawable.bg_black);
        // Final x position of the number: the background's left margin and half its width, plus
        // half the icon width, the text size and the number margin.
        mNumBitmapMarginLeft = mRes.getDimensionPixelOffset(R.dimen.gift_num_margin_left)
                + mRes.getDimensionPixelSize(R.dimen.gift_bg_margin_left)
                + mBg.getWidth() / 2
                + mRes.getDimensionPixelSize(R.dimen.gift_icon_width) / 2
                + mRes.getDimensionPixelSize(R.dimen.gift_text_size);


        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        matrix = new Matrix();
    }

    @Override
    public boolean frameControl(int frame) {
        /**前23帧推跑占位*/
        if (frame < HIT_FRAME) {
            return true;
        }
        if (frame < 26) {
            // Removes a third of the excess over 1 each frame: 2 becomes about 1.667, 1.444, then
            // 1.296 on frames 23 to 25, before frame 26 snaps to 1.
            scale = scale - ((scale - 1) / 3);
            // On frame 23 mTransDistance is still 0, because drawElement computes it only after
            // this call, so the slide happens on frames 24 and 25 and frame 26 jumps to the end.
            mNumBitmapTrans = mNumBitmapTrans + mTransDistance / 3;
        }
        /**缩放恢复为1*/
        else if (frame <= 26) {
            scale = 1;
            mNumBitmapTrans = mNumBitmapMarginLeft;
        }
        /**简单跳动*/
        else if (frame <= 28) {
            // Frames 27 and 28 grow the number by 0.05 each, frame 29 takes back 0.05, and frame
            // 30 resets the scale to 1.
            scale += 0.05F;
            mNumBitmapTrans = mNumBitmapMarginLeft;
        } else if (frame < 30) {
            scale -= 0.05F;
            mNumBitmapTrans = mNumBitmapMarginLeft;
        } else if (frame <= mAnimScene.getSceneParameter().getMaxFrameNum() - 4) {
            scale = 1;
            mNumBitmapTrans = mNumBitmapMarginLeft;
        } else if (frame < mAnimScene.getSceneParameter().getMaxFrameNum()) {
            // Fades over the three frames before the last: with integer division 255 becomes 63,
            // 15, then 3.
            alpha /= 4;
            scale = 1;
            mNumBitmapTrans = mNumBitmapMarginLeft;
        } else if (frame >= mAnimScene.getSceneParameter().getMaxFrameNum()) {
            // From the last frame on, the number is fully transparent but still drawn.
            alpha = 0;
            scale = 1;
            mNumBitmapTrans = mNumBitmapMarginLeft;
        }
        return false;
    }

    @Override
    public void drawElement(Canvas canvas) {
        // Hidden frames return before any bitmap is fetched, so the start offset below is first
        // set on frame 23.
        if (frameControl(mCurFrame)) return;
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Runs on first draw or after the bitmap was recycled, and either way restarts the offset
        // at the centred start position.
        if (mNumBitmap == null || mNumBitmap.isRecycled()) {
            mNumBitmap = AnimSceneResManager.getInstance().getBitmap(GiftSceneUtil.generateNumBitmapKey(NumType.WHITE, mSceneParameter.getGiftNum(), mGiftScene.hashCode()));
            // Centres the number over the background: background left margin plus half its width,
            // minus half the number's width.
            mNumBitmapTrans = mRes.getDimensionPixelSize(R.dimen.gift_bg_margin_left) + mBg.getWidth() / 2 - mNumBitmap.getWidth() / 2;
            /**计算出数字左边距达到位移限定的数值*/
            mTransDistance = mNumBitmapMarginLeft - mNumBitmapTrans;
        }
        /**正在打击*/
        if (mCurFrame <= mSceneParameter.getNumEndFrame()) {
            // While counting, the bitmap keyed with the current frame appended is used; a missing
            // entry keeps the previous bitmap.
            Bitmap bitmap = AnimSceneResManager.getInstance().getBitmap(GiftSceneUtil.generateNumBitmapKey(NumType.WHITE, mSceneParameter.getGiftNum(), mGiftScene.hashCode()) + mCurFrame);
            if (bitmap != null) {
                mNumBitmap = bitmap;
            }
        }
        /**打击结束，显示最后一次的数字 */
        else {
            // After counting ends, the bitmap under the bare key, holding the full total, is
            // shown.
            Bitmap bitmap = AnimSceneResManager.getInstance().getBitmap(GiftSceneUtil.generateNumBitmapKey(NumType.WHITE, mSceneParameter.getGiftNum(), mGiftScene.hashCode()));
            if (bitmap != null) {
                mNumBitmap = bitmap;
            }
        }
        /**计算出数字与背景的合适距离*/
        mNumBitmapMarginTop = (mBg.getHeight() - mNumBitmap.getHeight()) / 2 + mSceneParameter.getPoint().y;
        mPaint.setAlpha(alpha);
        // Scaling is about the bitmap's own centre so the pulse stays in place; the translate is
        // applied after it.
        matrix.setScale(scale, scale, mNumBitmap.getWidth() / 2, mNumBitmap.getHeight() / 2);
        matrix.postTranslate(mNumBitmapTrans, mNumBitmapMarginTop);
        canvas.drawBitmap(mNumBitmap, matrix, mPaint);
        // Clears the filter so later drawing on the same canvas is unaffected.
        canvas.setDrawFilter(null);
    }
}

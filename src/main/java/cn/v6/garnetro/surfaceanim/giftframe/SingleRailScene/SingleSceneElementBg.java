/*
 * Draws the background bitmap, two text lines and the gift icon for a single-rail gift scene,
 * fading them per frame. The constructor loads bitmaps and pixel dimensions. drawElement takes its
 * alpha from frameControl, positions everything from the scene point's y, and keeps requesting the
 * icon until the listener reports a usable bitmap, falling back to the default icon otherwise.
 */
package cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftSceneElement;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class SingleSceneElementBg extends GiftSceneElement {
	
	public int mBgMarginLeft;
	public int mTextMarginLeft;
	public int mRedTextMarginLeft;
	public int mTextMarginTop;
	public int mTextLineSpace;
	public int mIconMarginLeft;
	public int mIconMarginTop;

	public int mIconWidth;
	public int mIconHeight;
	
	public int alpha = 0;
	public int alphaText = 255;
	
	public SingleScene mGiftScene;
	public Bitmap mBg;
	public Paint mPaint;
	public Paint mTextPaint;
	public int mTextSize;
	public Paint mNameTextPaint;
	
	public Bitmap iconBitmap;
	/**
	 * Only a successful load sets this; while it is false, drawElement requests the icon again
	 * every frame.
	 */
	public boolean iconLoaded;
	public IconLoadingListener loadingListener = new IconLoadingListener();
	
	public SingleScene.GiftSceneParameter mPara;

	@Override
	public void drawElement(Canvas canvas) {
		if (frameControl(mCurFrame)) {
			return;
		}
		
		mPaint.setAlpha(alpha);
		int top = mAnimScene.getSceneParameter().getPoint().y;
		canvas.drawBitmap(mBg, mBgMarginLeft, top, mPaint);
		
		mTextPaint.setAlpha(alphaText);
		mNameTextPaint.setAlpha(alphaText);
		canvas.drawText(mPara.getText1(), mTextMarginLeft, top + mTextMarginTop + mTextSize, mNameTextPaint);
		// The baselines stack downward: the name sits one text size below the top margin, and the
		// second line one more text size plus the line spacing below that.
		canvas.drawText(mPara.getText2(), mTextMarginLeft, top + mTextMarginTop + mTextSize*2+ mTextLineSpace, mTextPaint);
		
		// Centers the icon vertically on the background: top 100, icon height 60 and background
		// height 80 give 100 - 30 + 40 = 110.
		mIconMarginTop = top - mIconHeight/2 + mBg.getHeight()/2;
		if(iconBitmap == null || iconBitmap.isRecycled() || !iconLoaded){
			GiftSceneUtil.getIconBitmap(mPara.getIconUrl(), loadingListener);
		}
		if (iconBitmap != null && !iconBitmap.isRecycled()) {
			canvas.drawBitmap(iconBitmap, mIconMarginLeft, mIconMarginTop, mPaint);
		}
		
	}
	
	public class IconLoadingListener implements ImageLoadingListener{
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap icon) {
			iconBitmap = icon;
			// A null or recycled result falls back to the default icon and leaves iconLoaded
			// false, so the load is retried on later frames.
			if(iconBitmap == null || iconBitmap.isRecycled()){
				iconBitmap = getBitmap(R.drawable.gift_default_icon);
			}else{
				iconLoaded = true;
			} 
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			// A failure keeps any usable bitmap already held, and iconLoaded stays false either
			// way.
			if(iconBitmap == null || iconBitmap.isRecycled()){
				iconBitmap = getBitmap(R.drawable.gift_default_icon);
			}
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			
		}
		
	}
	

	// hidden for the first 10 frames, fades in, then fades out over the last 4 frames
	@Override
	public boolean frameControl(int curFrame) {
		// Alpha builds up across calls, so this relies on one call per frame. Frames 11 to 16 add
		// 42 each, reaching 252. Alpha then holds at 255 until four frames before the end, is
		// quartered on each of the next three frames (255 to 63, 15, 3), and at the last frame
		// both alphas drop to 0.
		if(curFrame <= 10){
			return true;
		} else if (curFrame <= 16) {
			alpha = alpha + 42;
		} else if (curFrame <= mAnimScene.getSceneParameter().getMaxFrameNum() - 4) {
			alpha = 255;
		} else if (curFrame < mAnimScene.getSceneParameter().getMaxFrameNum()) {
			alpha = alpha/4;
		} else if (curFrame >= mAnimScene.getSceneParameter().getMaxFrameNum()) {
			alpha = 0;
			alphaText = 0;
		} 
		return false;
	}

	public SingleSceneElementBg(AnimScene animScene) {
		super(animScene);
		mGiftScene = (SingleScene) animScene;
		mPara = (SingleScene.GiftSceneParameter) mGiftScene.getSceneParameter();
		Resources resources = AnimSceneResManager.getInstance().getContext().getResources();
		mBg = getBitmap(R.drawable.bg_black);
		iconBitmap = getBitmap(R.drawable.gift_default_icon);
		
		mPaint = new Paint();
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(0xffffffff);
		mTextSize = resources.getDimensionPixelSize(R.dimen.gift_text_size);
		mTextPaint.setTextSize(mTextSize);
		
		mNameTextPaint = new Paint();
		mNameTextPaint.setAntiAlias(true);
		// The color literal carries no alpha byte; drawElement sets the alpha to alphaText before
		// each draw.
		mNameTextPaint.setColor(0xfff044);
		mNameTextPaint.setTextSize(mTextSize);
		
		mBgMarginLeft = resources.getDimensionPixelSize(R.dimen.gift_bg_margin_left);
		mTextMarginLeft = resources.getDimensionPixelSize(R.dimen.gift_text_margin_left);
		mRedTextMarginLeft = resources.getDimensionPixelSize(R.dimen.gift_red_text_margin_left);
		mTextMarginTop = resources.getDimensionPixelSize(R.dimen.gift_text_margin_top);
		mTextLineSpace = resources.getDimensionPixelSize(R.dimen.gift_text_line_spacing);
		
		mIconWidth = AnimSceneResManager.getInstance().getResources().getDimensionPixelSize(R.dimen.gift_icon_width);
		if(mBg != null){
			// Centers the icon horizontally on the background, then moves it right by one text
			// size. With margin 10, width 200, icon width 60 and text size 30, this gives 10 + 100
			// - 30 + 30 = 110.
			mIconMarginLeft = mBgMarginLeft + mBg.getWidth()/2 - mIconWidth/2 + mTextSize;
		}
		mIconHeight = AnimSceneResManager.getInstance().getResources().getDimensionPixelSize(R.dimen.gift_icon_height);
	}

}

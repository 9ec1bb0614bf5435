/*
 * Base for the single-rail gift scenes: each subclass picks a SceneType, and that type's ordinal
 * keys both bitmap registration and clearing. Rendering briefly shifts the shared anchor point by
 * the scene offsets so the elements draw in place. GiftSceneParameter carries the gift data plus
 * the counting-frame range that the level scenes compute.
 */
package cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene;

import android.graphics.Canvas;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneType;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.AnimSceneType;
import cn.v6.garnetro.surfaceanim.util.FrameType;
import cn.v6.garnetro.surfaceanim.util.SceneType;

public abstract class SingleScene extends AnimScene {
	
	/**
	 * Each subclass constructor sets this. getSceneType reads its ordinal, so it must be non-null
	 * before any bitmap is added or cleared.
	 */
	public SceneType mSceneType;

	public SingleScene(GiftSceneParameter sceneParameter) {
		super(sceneParameter);
	}
	
	public void addBitmap(int resId) {
		AnimSceneResManager.getInstance().addBitmap(getSceneType(), resId, true);
	}

	@Override
	public FrameType getFrameType() {
		return FrameType.GIFT_FRAME_SINGLE;
	}
	
	@Override
	public IAnimSceneType getSceneType() {
		return new AnimSceneType(mSceneType.ordinal());
	}
	
	@Override
	public boolean render(Canvas canvas) {
		// Elements read their position from this point, so it is shifted by the offsets for the
		// draw and shifted back afterwards. With y = 100 and mOffsetY = 20 the elements see 120,
		// and the parameter holds 100 again between frames.
		if (mSceneParameter.getPoint() != null) {
			mSceneParameter.getPoint().y += mOffsetY;
			mSceneParameter.getPoint().x += mOffsetX;
		}
		boolean ret = super.render(canvas);
		if (mSceneParameter.getPoint() != null) {
			mSceneParameter.getPoint().y -= mOffsetY;
			mSceneParameter.getPoint().x -= mOffsetX;
		}
		return ret;
	}
	
	public static class GiftSceneParameter extends SceneParameter {
		public String iconUrl;
		public String text1;
		public String text2;
		/**
		 * giftNum drives the number bitmaps, while step, numStartFrame and numEndFrame are written
		 * by the level scenes' initResources.
		 */
		public int giftNum;
		public int step;
		public long price;
		public int numStartFrame;
		public int numEndFrame;

		public int getGiftNum() {
			return giftNum;
		}

		public String getIconUrl() {
			return iconUrl;
		}
		
		public int getNumEndFrame() {
			return numEndFrame;
		}
		
		public int getNumStartFrame() {
			return numStartFrame;
		}

		public long getPrice() {
			return price;
		}

		public int getStep() {
			return step;
		}
		
		public String getText1() {
			return text1;
		}
		
		public String getText2() {
			return text2;
		}
		
		public void setFromUserName(String text1) {
			this.text1 = text1;
		}
		
		public void setGiftNum(int giftNum) {
			this.giftNum = giftNum;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public void setNumEndFrame(int numEndFrame) {
			this.numEndFrame = numEndFrame;
		}

		public void setNumStartFrame(int numStartFrame) {
			this.numStartFrame = numStartFrame;
		}

		public void setPrice(long price) {
			this.price = price;
		}

		public void setStep(int step) {
			this.step = step;
		}
		
		public void setToUserName(String text2) {
			this.text2 = text2;
		}

	}

}

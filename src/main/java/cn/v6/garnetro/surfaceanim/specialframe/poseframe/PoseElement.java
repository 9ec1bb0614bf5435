/*
 * Draws every gift icon of a pose, flying from the bottom center of the canvas to each configured
 * point over the compound time and then holding there. frameControl sets the fade alpha.
 * drawElement picks landscape or portrait points from the canvas shape and interpolates linearly
 * by frame. A missing icon is replaced by the default icon, and a download is requested.
 */
package cn.v6.garnetro.surfaceanim.specialframe.poseframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimEntity;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.garnetro.surfaceanim.specialframe.SpecialElement;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

/**
 * 造型中的全部礼物图标；横屏用横屏的点，竖屏用竖屏的点，最后 10 帧淡出
 */
public class PoseElement extends SpecialElement<IAnimEntity> {

	private final PoseScene.PoseSceneParameter parameter;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final int compoundFrames;

	public PoseElement(AnimScene scene) {
		super(scene);
		parameter = (PoseScene.PoseSceneParameter) scene.getSceneParameter();
		// Milliseconds become frames at PoseScene.FPS, kept at least 1 because it is used as a
		// divisor; 500 ms gives 15 frames.
		compoundFrames = Math.max(1, parameter.getCompoundTime() * PoseScene.FPS / 1000);
	}

	@Override
	public IAnimEntity[] initAnimEntities() {
		return new IAnimEntity[0];
	}

	@Override
	public boolean frameControl(int frame) {
		int left = parameter.getMaxFrameNum() - frame;
		// With max 60, frame 55 leaves 5, giving 5 × 255 / 10 = 127.
		paint.setAlpha(left < 10 ? left * 255 / 10 : 255);
		return false;
	}

	@Override
	public void drawElement(Canvas canvas) {
		Bitmap icon = AnimSceneResManager.getInstance().getBitmap(parameter.getIconUrl());
		if (icon == null) {
			icon = AnimSceneResManager.getInstance().getBitmap(mAnimScene.getSceneType(), R.drawable.gift_default_icon);
			// Called on every frame without the icon, but getIconBitmap ignores repeats while the
			// URL is loading, so only one download runs at a time.
			GiftSceneUtil.getIconBitmap(parameter.getIconUrl(), null);
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// Only a canvas wider than tall counts as landscape; a square canvas uses portrait points.
		float[][] points = width > height ? parameter.getPointConfigL() : parameter.getPointConfigP();
		// Progress runs from 0 at frame 0 to 1 at compoundFrames and is then clamped; with 15
		// compound frames, frame 6 gives 0.4.
		float progress = Math.min(1f, (float) mCurFrame / compoundFrames);
		float startX = width / 2f;
		float startY = height;
		for (float[] point : points) {
			// Width 1000, ratio 0.2 and progress 0.5 give 500 + (200 − 500) × 0.5 = 350; half the
			// icon width is then subtracted so the icon is centered on that x.
			float x = startX + (point[0] * width - startX) * progress - icon.getWidth() / 2f;
			float y = startY + (point[1] * height - startY) * progress - icon.getHeight() / 2f;
			canvas.drawBitmap(icon, x, y, paint);
		}
	}
}

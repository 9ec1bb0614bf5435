/*
 * Draws one small fly banner that moves left at a fixed speed each frame. The constructor measures
 * the full width from avatar, paddings and text. The first frameControl call fixes the start x
 * from the rail point and writes back how many frames the flight takes. drawElement lays out a
 * rounded bar, the avatar (the default icon until it is downloaded) and two-color text at the
 * current offset.
 */
package cn.v6.garnetro.surfaceanim.smaillfly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimEntity;
import cn.v6.garnetro.surfaceanim.specialframe.SpecialElement;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

/**
 * 小飞屏的一条：圆角底、头像、发言人和内容
 */
@Deprecated
public class SmallFlyElement extends SpecialElement<IAnimEntity> {

	public static final int SPEED_DP = 4;

	private final SmallFlySceneParameter parameter;
	private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int photoSize;
	private final int padding;
	private final int speed;
	private final int width;
	/**
	 * −1 marks "not started"; it is replaced by the rail x on the first frameControl call.
	 */
	private int startX = -1;

	public SmallFlyElement(AnimScene scene) {
		super(scene);
		parameter = (SmallFlySceneParameter) scene.getSceneParameter();
		AnimSceneResManager resManager = AnimSceneResManager.getInstance();
		bgPaint.setColor(0x99000000);
		textPaint.setColor(0xffffffff);
		textPaint.setTextSize(resManager.getResources().getDimensionPixelSize(R.dimen.gift_text_size));
		photoSize = resManager.dp2px(30);
		padding = resManager.dp2px(8);
		speed = resManager.dp2px(SPEED_DP);
		// Width is the avatar plus three paddings plus the measured sender and content text
		// together.
		width = photoSize + padding * 3 + (int) textPaint.measureText(parameter.getFromUser() + parameter.getText());
	}

	@Override
	public IAnimEntity[] initAnimEntities() {
		return new IAnimEntity[0];
	}

	/**
	 * 第一帧从轨道起点出发，飞完全程的帧数写回场景
	 */
	@Override
	public boolean frameControl(int frame) {
		if (startX < 0) {
			startX = parameter.getPoint().x;
			// Enough frames to carry the whole width past x = 0; for example startX 1080, width
			// 400 and speed 12 give 1480 / 12 + 1 = 124.
			parameter.setMaxFrameNum((startX + width) / speed + 1);
		}
		return false;
	}

	@Override
	public void drawElement(Canvas canvas) {
		// Moves speed pixels per frame to the left of the start point.
		int left = startX - speed * mCurFrame;
		int top = parameter.getPoint().y;
		// The corner radius equals the avatar size, which is more than half the bar height (photo
		// plus padding), so both ends are fully rounded.
		canvas.drawRoundRect(new RectF(left, top, left + width, top + photoSize + padding), photoSize, photoSize, bgPaint);
		Bitmap photo = AnimSceneResManager.getInstance().getBitmap(parameter.getPhotoUrl());
		if (photo == null) {
			photo = AnimSceneResManager.getInstance().getBitmap(mAnimScene.getSceneType(), R.drawable.gift_default_icon);
		}
		canvas.drawBitmap(photo, null, new RectF(left + padding / 2f, top + padding / 2f, left + padding / 2f + photoSize,
				top + padding / 2f + photoSize), null);
		// Centers text vertically: ascent is negative, so subtracting half of descent plus ascent
		// moves the baseline to the bar's middle.
		float baseline = top + (photoSize + padding) / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
		float textX = left + photoSize + padding * 2;
		// One Paint draws both runs, so its color is switched to yellow for the sender and reset
		// to white for the content.
		textPaint.setColor(0xfffff044);
		canvas.drawText(parameter.getFromUser(), textX, baseline, textPaint);
		textPaint.setColor(0xffffffff);
		canvas.drawText(parameter.getText(), textX + textPaint.measureText(parameter.getFromUser()), baseline, textPaint);
	}
}

/*
 * Draws the entry banner for EnterScene. frameControl sets the bar's left edge for each frame, and
 * drawElement paints a translucent rounded bar, an optional badge pill and the content text, all
 * centred vertically in a 28dp bar. The element has no animation entities; left is its only state
 * that changes per frame.
 */
package cn.v6.garnetro.surfaceanim.voiceenter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimEntity;
import cn.v6.garnetro.surfaceanim.specialframe.SpecialElement;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

/**
 * 进场横幅：前 10 帧滑入到左边距，最后 10 帧滑出，位于画布三分之一高处
 */
public class EnterElement extends SpecialElement<IAnimEntity> {

	public static final int SLIDE_FRAMES = 10;

	private final EnterScene.EnterParameter parameter;
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int margin;
	private final int height;
	private float left;

	public EnterElement(AnimScene scene) {
		super(scene);
		// The cast requires the scene to carry an EnterScene.EnterParameter; any other parameter
		// type throws ClassCastException here.
		parameter = (EnterScene.EnterParameter) scene.getSceneParameter();
		AnimSceneResManager resManager = AnimSceneResManager.getInstance();
		barPaint.setColor(0xcc7b1fa2);
		badgePaint.setColor(0xffffc107);
		textPaint.setColor(0xffffffff);
		textPaint.setTextSize(resManager.getResources().getDimensionPixelSize(R.dimen.gift_text_size));
		margin = resManager.dp2px(10);
		height = resManager.dp2px(28);
	}

	@Override
	public IAnimEntity[] initAnimEntities() {
		// There are no entities because all drawing happens directly in drawElement.
		return new IAnimEntity[0];
	}

	@Override
	public boolean frameControl(int frame) {
		// The slide distance uses the screen width from the display metrics, not the canvas width.
		int width = AnimSceneResManager.getInstance().getResources().getDisplayMetrics().widthPixels;
		int out = parameter.getMaxFrameNum() - frame;
		if (frame < SLIDE_FRAMES) {
			// The bar starts at the right screen edge. With width 1080 and margin 30, frame 5
			// gives 1080 - 1050 * 0.5 = 555, and frame 10 would reach the margin.
			left = width - (width - margin) * frame / (float) SLIDE_FRAMES;
		} else if (out < SLIDE_FRAMES) {
			// out counts the frames left. With 90 frames, frame 85 gives out 5 and left = 30 - 540
			// = -510, ending one full width left of the margin.
			left = margin - width * (SLIDE_FRAMES - out) / (float) SLIDE_FRAMES;
		} else {
			left = margin;
		}
		return false;
	}

	@Override
	public void drawElement(Canvas canvas) {
		// The baseline puts the midpoint of the text's ascent and descent at the bar's vertical
		// centre.
		float top = canvas.getHeight() / 3f;
		float baseline = top + height / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
		float textX = left + margin;
		String badge = parameter.getBadge();
		// The badge width includes one margin of padding and is 0 without a badge, so the bar is
		// the content width plus two margins.
		float badgeWidth = badge == null ? 0 : textPaint.measureText(badge) + margin;
		float width = badgeWidth + textPaint.measureText(parameter.getContent()) + margin * 2;
		canvas.drawRoundRect(new RectF(left, top, left + width, top + height), height / 2f, height / 2f, barPaint);
		if (badge != null) {
			// The pill is inset 2px top and bottom and shifted left by half a margin, leaving half
			// a margin on each side of the badge text.
			canvas.drawRoundRect(new RectF(textX - margin / 2f, top + 2, textX + badgeWidth - margin / 2f, top + height - 2),
					height / 2f, height / 2f, badgePaint);
			canvas.drawText(badge, textX, baseline, textPaint);
			textX += badgeWidth;
		}
		canvas.drawText(parameter.getContent(), textX, baseline, textPaint);
	}
}

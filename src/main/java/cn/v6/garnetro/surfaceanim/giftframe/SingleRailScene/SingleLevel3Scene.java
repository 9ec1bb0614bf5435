/*
 * Sets up the level-three single-rail gift scene, the longest at 244 frames. It registers the
 * background and default icon under this scene's type, starts the icon fetch, pre-renders up to
 * 144 counting number bitmaps, and adds the background and number elements.
 */
package cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene;

import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.NumType;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.SceneType;

public class SingleLevel3Scene extends SingleScene {
	
	public SingleLevel3Scene(GiftSceneParameter sceneParameter) {
		super(sceneParameter);
		mSceneType = SceneType.SCENE_LEVEL3;
	}

	@Override
	public void initResources() {
		addBitmap(R.drawable.bg_black);
		addBitmap(R.drawable.gift_default_icon);
		GiftSceneUtil.getIconBitmap(((GiftSceneParameter) getSceneParameter()).getIconUrl(), null);
		int count = ((GiftSceneParameter) getSceneParameter()).getGiftNum();
		// Up to 144 gifts, step is 1 and every count gets its own frame, so 100 gifts fill frames
		// 23 to 121. For 1000 gifts, step is ceil(6.94) = 7, i runs 1 to 995, and the bitmaps fill
		// frames 23 to 165.
		int step = (int) Math.ceil(count / 144.f);
		((GiftSceneParameter) getSceneParameter()).setStep(step);
		((GiftSceneParameter) getSceneParameter()).setNumStartFrame(23);
		int frameNum = 23;
		// one number bitmap per frame, keyed by the frame index
		for (int i = 1; i < count; i += step) {
			AnimSceneResManager.getInstance().saveBitmap(
					GiftSceneUtil.generateNumBitmapKey(NumType.WHITE, ((GiftSceneParameter) getSceneParameter()).getGiftNum(), hashCode())
							+ frameNum,
					GiftSceneUtil.processImage(i, NumType.WHITE));
			frameNum++;
		}
		((GiftSceneParameter) getSceneParameter()).setNumEndFrame(frameNum - 1);

		// The final full-count bitmap uses the base key with no frame number added.
		AnimSceneResManager.getInstance().saveBitmap(
				GiftSceneUtil.generateNumBitmapKey(NumType.WHITE, ((GiftSceneParameter) getSceneParameter()).getGiftNum(), hashCode()),
				GiftSceneUtil.processImage(((GiftSceneParameter) getSceneParameter()).getGiftNum(), NumType.WHITE));
	}

	@Override
	public void initSceneElement() {
		addElement(new SingleSceneElementBg(this));
		addElement(new SingleSceneElementNum(this));
	}

	@Override
	public void releaseResources() {
		AnimSceneResManager.getInstance().clearSceneBitmaps(getSceneType());
	}

	@Override
	public int initMaxFrames() {
		return 244;
	}

}

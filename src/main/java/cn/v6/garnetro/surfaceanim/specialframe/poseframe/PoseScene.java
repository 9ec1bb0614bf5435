/*
 * Special-effect scene for a pose gift. initResources loads the default icon and starts the gift
 * icon download. initSceneElement adds one PoseElement. initMaxFrames converts totalTime from
 * milliseconds to frames at FPS. The parameter carries both times, the icon URL and the portrait
 * and landscape point arrays that PoseElement reads.
 */
package cn.v6.garnetro.surfaceanim.specialframe.poseframe;

import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.garnetro.surfaceanim.specialframe.SpecialScene;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.FrameType;

/**
 * 造型礼物：礼物图标从底部中间飞到造型的各点（合成时间），停留到总时间结束
 */
public class PoseScene extends SpecialScene {

	/**
	 * 毫秒换算帧数所按的帧率
	 */
	public static final int FPS = 30;

	public PoseScene(PoseSceneParameter parameter) {
		super(parameter);
	}

	@Override
	public FrameType getFrameType() {
		return FrameType.SPECIAL_FRAME;
	}

	@Override
	protected void initResources() {
		// The default icon is loaded first so that PoseElement has a fallback to draw before the
		// download completes.
		AnimSceneResManager.getInstance().addBitmap(getSceneType(), R.drawable.gift_default_icon, true);
		GiftSceneUtil.getIconBitmap(((PoseSceneParameter) mSceneParameter).getIconUrl(), null);
	}

	@Override
	protected void initSceneElement() {
		addElement(new PoseElement(this));
	}

	@Override
	protected int initMaxFrames() {
		// 5000 ms gives 150 frames; the floor of 1 keeps a zero or very short time from producing
		// an empty scene.
		return Math.max(1, ((PoseSceneParameter) mSceneParameter).getTotalTime() * FPS / 1000);
	}

	public static class PoseSceneParameter extends SceneParameter {
		public int totalTime;
		/**
		 * Milliseconds for the icons to reach their points; if it exceeds totalTime, the scene
		 * ends before the icons arrive.
		 */
		public int compoundTime;
		public String iconUrl;
		/**
		 * Point pairs as ratios of canvas width and height; P is used on portrait canvases and L
		 * on landscape, as chosen by PoseElement.
		 */
		public float[][] pointConfigP;
		public float[][] pointConfigL;

		public int getTotalTime() {
			return totalTime;
		}

		public void setTotalTime(int totalTime) {
			this.totalTime = totalTime;
		}

		public int getCompoundTime() {
			return compoundTime;
		}

		public void setCompoundTime(int compoundTime) {
			this.compoundTime = compoundTime;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public float[][] getPointConfigP() {
			return pointConfigP;
		}

		public void setPointConfigP(float[][] pointConfigP) {
			this.pointConfigP = pointConfigP;
		}

		public float[][] getPointConfigL() {
			return pointConfigL;
		}

		public void setPointConfigL(float[][] pointConfigL) {
			this.pointConfigL = pointConfigL;
		}
	}
}

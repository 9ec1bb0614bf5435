/*
 * An AnimScene for the entry welcome banner. It is played by the ENTER_FRAME frame type with a
 * single EnterElement and a fixed 90 frame span. Its parameter supplies the content text and a
 * badge, and EnterElement reads both.
 */
package cn.v6.garnetro.surfaceanim.voiceenter;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.util.FrameType;

/**
 * 进场欢迎：一条横幅从右边滑入，停留后从左边滑出
 */
public class EnterScene extends AnimScene {

	public EnterScene(EnterParameter parameter) {
		super(parameter);
	}

	@Override
	public FrameType getFrameType() {
		return FrameType.ENTER_FRAME;
	}

	/**
	 * Nothing is loaded here, so AnimSceneResManager holds no bitmaps for this scene.
	 */
	@Override
	protected void initResources() {
		// 横幅只画圆角底和文字，没有图片要加载
	}

	@Override
	protected void initSceneElement() {
		addElement(new EnterElement(this));
	}

	@Override
	protected int initMaxFrames() {
		return 90;
	}

	public static class EnterParameter extends SceneParameter {
		public String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		/**
		 * 横幅前的徽标文字，没有时为 null
		 */
		public String getBadge() {
			// This is always null in this class, so EnterElement draws only the bar and the
			// content.
			return null;
		}
	}
}

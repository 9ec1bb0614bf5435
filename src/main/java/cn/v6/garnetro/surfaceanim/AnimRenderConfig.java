/*
 * Immutable render settings built through Builder: the frame rate and the factory used when a
 * scene is added without one of its own.
 */
package cn.v6.garnetro.surfaceanim;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;

/**
 * 动画控制的配置：帧率和默认场景工厂
 */
public class AnimRenderConfig {

	private final int fps;
	private final IAnimSceneFactory animSceneFactory;

	private AnimRenderConfig(Builder builder) {
		fps = builder.fps;
		animSceneFactory = builder.animSceneFactory;
	}

	public int getFPS() {
		return fps;
	}

	public IAnimSceneFactory getAnimSceneFactory() {
		return animSceneFactory;
	}

	public static class Builder {
		/**
		 * The default of 30 gives 33 ms per frame in the render loop (1000 / 30 in integer
		 * division). Values below 1 are treated as 1 there.
		 */
		private int fps = 30;
		/**
		 * May stay null. addAnimScene without a factory then has no factory to call.
		 */
		private IAnimSceneFactory animSceneFactory;

		public Builder setFPS(int fps) {
			this.fps = fps;
			return this;
		}

		public Builder setAnimSceneFactory(IAnimSceneFactory animSceneFactory) {
			this.animSceneFactory = animSceneFactory;
			return this;
		}

		public AnimRenderConfig build() {
			return new AnimRenderConfig(this);
		}
	}
}

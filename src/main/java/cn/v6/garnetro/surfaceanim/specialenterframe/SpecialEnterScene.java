/*
 * Enter scene whose parameter returns the wealth value given to setRich as its badge and otherwise
 * plays as EnterScene; the badge is null until setRich is called.
 */
package cn.v6.garnetro.surfaceanim.specialenterframe;

import cn.v6.garnetro.surfaceanim.voiceenter.EnterScene;

/**
 * 特殊进场：进场横幅前带财富等级徽标
 */
public class SpecialEnterScene extends EnterScene {

	public SpecialEnterScene(SpecialEnterParameter parameter) {
		super(parameter);
	}

	public static class SpecialEnterParameter extends EnterParameter {
		public String rich;

		public void setRich(String rich) {
			this.rich = rich;
		}

		@Override
		public String getBadge() {
			return rich;
		}
	}
}

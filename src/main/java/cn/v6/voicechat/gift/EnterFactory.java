/*
 * Builds one entry-animation scene whose text welcomes the passed name. Any argument that is not a
 * String yields null rather than an empty array.
 */
package cn.v6.voicechat.gift;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.garnetro.surfaceanim.voiceenter.EnterScene;

public class EnterFactory implements IAnimSceneFactory {

	@Override
	public AnimScene[] generateAnimScene(Object object) {
		AnimScene[] animScenes = null;
		if (object instanceof String) {
			EnterScene.EnterParameter enterParameter = new EnterScene.EnterParameter();
			enterParameter.setContent("欢迎 " + (String)object + " 华丽登场");
			animScenes = new AnimScene[]{new EnterScene(enterParameter)};
		}
		return animScenes;
	}
}

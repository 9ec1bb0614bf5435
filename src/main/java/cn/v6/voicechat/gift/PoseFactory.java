/*
 * Turns a Gift into a single pose animation scene, using the timing and point settings that
 * PoseConfig holds for the gift's count. It returns null when the argument is not a Gift or when
 * no pose matches that count.
 */
package cn.v6.voicechat.gift;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFactory;
import cn.v6.garnetro.surfaceanim.specialframe.poseframe.PoseConfig;
import cn.v6.garnetro.surfaceanim.specialframe.poseframe.PoseScene;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.Gift;

public class PoseFactory extends AnimSceneFactory {

	@Override
	public AnimScene[] generateAnimScene(Object object) {
		AnimScene[] scenes = null;
		if (object instanceof Gift) {
			Gift gift = (Gift) object;

			int num = gift.getNum();
			PoseConfig config = PoseConfig.getInstance(ContextHolder
			        .getContext());
			// Poses are looked up by gift count alone. If getPose returns null, no scene is built
			// and scenes stays null.
			PoseConfig.PoseBean pose = config.getPose(num);
			if (pose != null) {
				PoseScene.PoseSceneParameter parameter = new PoseScene.PoseSceneParameter();
				parameter.setTotalTime(pose.getTotalt());
				parameter.setCompoundTime(pose.getCompoundt());
				parameter.setIconUrl(gift.getMpic().getImg());
				// Y goes to the P point setting and X to the L setting.
				parameter.setPointConfigP(pose.getY());
				parameter.setPointConfigL(pose.getX());
				scenes = new AnimScene[] { new PoseScene(
				        parameter) };
			}
		}
		return scenes;
	}

}

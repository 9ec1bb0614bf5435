/*
 * Builds a pose animation for a gift by treating the gift's count as a pose ID and looking it up
 * in the shared PoseConfig. The entry's total and compound times and its x and y point settings go
 * into a scene parameter, together with the gift's icon URL.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFactory;
import cn.v6.garnetro.surfaceanim.specialframe.poseframe.PoseConfig;
import cn.v6.garnetro.surfaceanim.specialframe.poseframe.PoseScene;
import cn.v6.garnetro.v6library.bean.Gift;

public class GiftPoseFactory extends AnimSceneFactory {

	@Override
	public AnimScene[] generateAnimScene(Object object) {
		AnimScene[] animScenes = null;
		// Anything that is not a Gift makes this cast throw ClassCastException.
		Gift gift = (Gift) object;
		int poseId = gift.getNum();
		PoseConfig poseConfig = PoseConfig.getInstance(PhoneApplication.mContext);
		PoseConfig.PoseBean poseBean = poseConfig.getPose(poseId);
		// An unknown pose ID returns null, not an empty array, so callers have to check for null.
		if (poseBean != null) {
			PoseScene.PoseSceneParameter poseSceneParameter = new PoseScene.PoseSceneParameter();
			poseSceneParameter.setTotalTime(poseBean.getTotalt());
			poseSceneParameter.setCompoundTime(poseBean.getCompoundt());
			poseSceneParameter.setIconUrl(gift.getMpic().getImg());
			poseSceneParameter.setPointConfigP(poseBean.getY());
			poseSceneParameter.setPointConfigL(poseBean.getX());
			animScenes = new AnimScene[1];
			PoseScene poseScene = new PoseScene(poseSceneParameter);
			animScenes[0] = poseScene;
		}
		return animScenes;
	}
}

/*
 * Maps level 1, 2 or 3 to the matching single-rail scene built on the given parameter; any other
 * level returns null, so callers must check.
 */
package cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene;

public abstract class SingleSceneBuilder {
	
	public static SingleScene createScene(int level, SingleScene.GiftSceneParameter sceneParameter) {
		if (level == 1) {
			return new SingleLevel1Scene(sceneParameter);
		} else if(level == 2){
			return new SingleLevel2Scene(sceneParameter);
		} else if(level == 3){
			return new SingleLevel3Scene(sceneParameter);
		} else {
			return null;
		}
	}

}

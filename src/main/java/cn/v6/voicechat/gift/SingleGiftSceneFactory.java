/*
 * Builds one single-rail gift scene from a Gift's sender, receiver, icon and count. The scene's
 * level is chosen from the total coin value.
 */
package cn.v6.voicechat.gift;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFactory;
import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleScene;
import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleSceneBuilder;
import cn.v6.garnetro.v6library.bean.Gift;

public class SingleGiftSceneFactory extends AnimSceneFactory{

	@Override
	public AnimScene[] generateAnimScene(Object object) {
		AnimScene[] scenes = null;
		if (object instanceof Gift) {
			Gift gift = (Gift) object;
			
			SingleScene.GiftSceneParameter parameter = new SingleScene.GiftSceneParameter();
			parameter.setFromUserName(gift.getFrom());
			parameter.setToUserName(gift.getTo());
			parameter.setIconUrl(gift.getMpic().getImg3x());
			parameter.setGiftNum(gift.getNum());
			
			int giftLevel = 1;
			// Integer.parseInt throws NumberFormatException on a non-numeric price. For example,
			// price 30 times 5 gifts gives 150, which is level 2. Exactly 100 stays at level 1,
			// and 1001 or more gives level 3.
			int coins = Integer.parseInt(gift.getPrice()) * gift.getNum(); //一个礼物的价格*礼物数量
			if (coins <= 100) {
				giftLevel = 1;
			} else if (coins > 100 && coins <= 1000 ) {
				giftLevel = 2;
			} else if (coins > 1000) {
				giftLevel = 3;
			}
			
			scenes = new AnimScene[] { SingleSceneBuilder.createScene(
			        giftLevel, parameter) };
		}
		return scenes;
	}

}

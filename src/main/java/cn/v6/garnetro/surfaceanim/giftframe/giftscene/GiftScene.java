/*
 * Non-instantiable holder for the room gift parameter, whose setGiftName writes "送出 " plus the
 * name into the to-user field, for example "送出 rose".
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene;

import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleScene;

/**
 * 房间礼物滚屏场景：与单轨道礼物场景同样播放，第二行显示礼物名
 */
public final class GiftScene {

	private GiftScene() {
	}

	public static class GiftSceneParameter extends SingleScene.GiftSceneParameter {

		public void setGiftName(String giftName) {
			setToUserName("送出 " + giftName);
		}
	}
}

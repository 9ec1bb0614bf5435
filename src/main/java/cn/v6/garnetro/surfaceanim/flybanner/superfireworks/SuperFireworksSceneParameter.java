/*
 * Builds the banner text from the sender and the receiving room's owner. Each setter stores its
 * name and then rebuilds the message, so the two setters can be called in either order; until both
 * are set, the missing name is concatenated as the text null.
 */
package cn.v6.garnetro.surfaceanim.flybanner.superfireworks;

import cn.v6.garnetro.surfaceanim.flybanner.advanced.AdvancedSceneParameter;

/**
 * 超级烟花飞屏：送出者和接收房间，飞屏文字由两者组成，点击去接收者的房间
 */
@Deprecated
public class SuperFireworksSceneParameter extends AdvancedSceneParameter {
	public String fromUser;
	public String toUser;

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
		updateMsg();
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
		updateMsg();
	}

	private void updateMsg() {
		// Example: fromUser A and toUser B give "A 在 B 的房间燃放了超级烟花".
		setMsg(fromUser + " 在 " + toUser + " 的房间燃放了超级烟花");
	}
}

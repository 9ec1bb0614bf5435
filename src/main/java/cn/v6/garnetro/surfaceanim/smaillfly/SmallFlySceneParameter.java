/*
 * Scene parameter carrying the sender, message text and photo URL for a small fly screen.
 */
package cn.v6.garnetro.surfaceanim.smaillfly;

import cn.v6.garnetro.surfaceanim.AnimScene;

@Deprecated
public class SmallFlySceneParameter extends AnimScene.SceneParameter {

	public String fromUser;

	public String text;

	public String photoUrl;

	public String getFromUser() {
		return fromUser;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getText() {
		return text;
	}

	public void setFromUser(String fromUser) {
		// Stores the name with "说" appended; a null name becomes "null说".
		this.fromUser = fromUser+"说";
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

}

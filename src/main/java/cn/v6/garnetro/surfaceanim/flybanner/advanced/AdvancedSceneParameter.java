/*
 * Holds the data for one banner: message text, remote background URL, and the target room id, uid,
 * link and rtype copied into the tap region's TouchParameter.
 */
package cn.v6.garnetro.surfaceanim.flybanner.advanced;

import cn.v6.garnetro.surfaceanim.AnimScene;

/**
 * @Description: 场景参数配置类
 *  
 */
@Deprecated
public class AdvancedSceneParameter extends AnimScene.SceneParameter {

	/**
	 * Read once by AdvancedElement.init; must be non-null when drawn.
	 */
	public CharSequence msg;
	/**
	 * Null or empty keeps the local placeholder background.
	 */
	public String bgUrl;
	/**
	 * Null or empty reaches the tap handler as an empty string.
	 */
	public String toRoomId;
	public String toRoomUid;
	public String linkurl;
	public String rtype;
	/**
	 * 获取背景图片的链接地址
	 * 
	 * @return
	 */
	public String getBgUrl() {
		return bgUrl;
	}

	/**
	 * 设置背景图片的链接地址
	 * 
	 * @param icon
	 */
	public void setBgUrl(String icon) {
		this.bgUrl = icon;
	}

	/**
	 * 获取广播内容
	 * 
	 * @return
	 */
	public CharSequence getMsg() {
		return msg;
	}

	/**
	 * 设置广播内容
	 * 
	 * @param message
	 */
	public void setMsg(CharSequence message) {
		this.msg = message;
	}

	public String getToRoomId() {
		return toRoomId;
	}
	
	public String getToRoomUid() {
		return toRoomUid;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public String getRtype() {
		return rtype;
	}

	public void setToRoomId(String toRoomId) {
		this.toRoomId = toRoomId;
	}
	
	public void setToRoomUid(String toRoomUid) {
		this.toRoomUid = toRoomUid;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public void setRtype(String rtype) {
		this.rtype = rtype;
	}
}

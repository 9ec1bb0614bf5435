/*
 * Callbacks from the room chat input to its host: length and speed warnings, sending chat, the
 * chat user list and the guard page.
 */
package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

import java.util.List;

public interface RoomInputDialogListener {

	/**
	 * 显示超过长聊天长度
	 */
	void showChatLengthy();

	/**
	 * 
	 * 刷新单击键盘上的发送按钮 发送聊天文字
	 */
	void refreshChat();

	/**
	 * 
	 * 初始化聊天列表
	 */
	List<UserInfoBean> initChatListData();

	/**
	 * 显示开通守护界面
	 */
	void showOpenGuardPage();
	
	/**
	 * 显示发送过快
	 */
	void showSpeakOverquick();

}

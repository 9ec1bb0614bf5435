/*
 * Builds share data for a room. The text quotes the room alias before the shared contents, and the
 * picture is the live cover when set and the host's user picture otherwise. The link ends with the
 * room rid and the sharer's user ID.
 */
package cn.v6.garnetro.utils;

import android.text.TextUtils;

import com.v6.room.bean.LiveinfoBean;
import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;
import cn.v6.garnetro.v6library.bean.ShareContentsBean;
import cn.v6.garnetro.v6library.bean.ShareMsgBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class ShareTextUtil {
	/**
	 * 根据房间信息和分享文案生成分享数据
	 */
	public static ShareMsgBean setShareText(WrapRoomInfo wrapRoomInfo, ShareContentsBean bean) {
		// Expects non-null room and live info beans; nothing here checks them.
		RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();
		LiveinfoBean livebean = wrapRoomInfo.getLiveinfoBean();
		ShareMsgBean shareData = new ShareMsgBean();
		shareData.setAppName("石榴直播");
		shareData.setContent("“"+roominfoBean.getAlias()+"”"+bean.getContents());
		if (!TextUtils.isEmpty(livebean.getSpredPic())) {
			shareData.setPicUrl(livebean.getSpredPic());
		} else {
			shareData.setPicUrl(roominfoBean.getUoption().getPicuser());
		}
		StringBuilder sb = new StringBuilder();
		sb.append("http://m.share-host.example/");
		sb.append(roominfoBean.getRid());
		sb.append("?shareid=");
		// Logged-out users share with shareid 0.
		sb.append(UserInfoUtils.isLogin() ? UserInfoUtils.getLoginUID() : "0");
		shareData.setTargetUrl(sb.toString());
		shareData.setTitle(bean.getTitle());
		
		return shareData;
	}
	
	/**
	 * 显示在房间内的分享平台的图片路径
	 */
	public static String getPicUrl(WrapRoomInfo wrapRoomInfo){
		// Makes the same picture choice as setShareText.
		RoominfoBean roominfoBean=wrapRoomInfo.getRoominfoBean();
		LiveinfoBean livebean=wrapRoomInfo.getLiveinfoBean();
		String picUrl;
		//判断是否有封面图
		if(!TextUtils.isEmpty(livebean.getSpredPic())){
			picUrl=livebean.getSpredPic();
		}else {
			picUrl=roominfoBean.getUoption().getPicuser();
		}
		return picUrl;
	}
}

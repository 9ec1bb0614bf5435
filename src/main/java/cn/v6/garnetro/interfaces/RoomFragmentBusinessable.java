package cn.v6.garnetro.interfaces;

import android.view.View;

import com.v6.room.bean.WrapRoomInfo;

import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.infocard.util.UserInfoDialog;

/**
 * 房间页面提供给弹窗、礼物计数器等的业务: 房间信息、用户资料卡和私聊/公聊入口
 */
public interface RoomFragmentBusinessable {

    WrapRoomInfo getWrapRoomInfo();

    /**
     * 房间的用户资料卡
     */
    UserInfoDialog getUserInfoDialog();

    /**
     * 页面还在 (Fragment.isAdded)
     */
    boolean isAdded();

    /**
     * 房间页面的根布局
     */
    View getRootView();

    /**
     * 打开与 userInfoBean 的私聊, 为空时打开私聊列表
     */
    void showPrivateChatView(UserInfoBean userInfoBean);

    /**
     * 打开对 userInfoBean 说的公聊输入框, 为空时对所有人
     */
    void showPublicChatView(UserInfoBean userInfoBean);
}

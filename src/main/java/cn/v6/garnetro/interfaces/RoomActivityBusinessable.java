package cn.v6.garnetro.interfaces;

import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.bean.WrapRoomInfo;

import java.util.List;

import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.bean.CallUserListBean;

/**
 * 房间的宿主提供给房间里各个页面的业务: 房间信息、聊天 socket 和当前用户在房间里的身份
 */
public interface RoomActivityBusinessable {

    /**
     * 当前房间的聊天 socket, 还没有建立时为空
     */
    ChatMsgSocket getChatSocket();

    /**
     * 当前房间的信息, 还没有加载时为空
     */
    WrapRoomInfo getWrapRoomInfo();

    /**
     * 主播 uid
     */
    String getUid();

    /**
     * 当前登录用户是否在自己的房间里(即主播本人)
     */
    boolean isLoginUserInOwnRoom();

    /**
     * 正在连麦的所有用户
     */
    List<CallUserListBean> getCallUserListForAll();

    /**
     * 进入另一个房间, 需要确认时先弹确认框
     */
    void showEnterRoomDialog(ShowEnterRoom showEnterRoom);
}

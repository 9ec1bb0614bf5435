package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 语音房的聊天 socket: 登录用户进入房间类型 rtype、主播 ruid 的房间, 也就是宿主打开着的房间
 * (RoomControlActivity 记下的房间号, Provider.readRoomId). 麦序、礼物单、玩法等语音房的消息
 * 和其他房间的一样经 TcpPipeBus 按 typeID 分发给订阅的页面.
 */
public class RadioMsgSocket extends ChatMsgSocket {

	public RadioMsgSocket(ChatMsgSocketCallBack callBack, String rtype, String ruid) {
		super(callBack, UserInfoUtils.getLoginUID(), Provider.readRoomId(ContextHolder.getContext()));
	}
}

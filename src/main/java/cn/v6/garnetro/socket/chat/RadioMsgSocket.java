package cn.v6.garnetro.socket.chat;

/**
 * 语音房的聊天 socket: 房间类型 rtype、主播 ruid 的房间. 麦序、礼物单、玩法等语音房的消息
 * 和其他房间的一样经 TcpPipeBus 按 typeID 分发给订阅的页面.
 */
public class RadioMsgSocket extends ChatMsgSocket {

	public RadioMsgSocket(ChatMsgSocketCallBack callBack, String rtype, String ruid) {
		super(callBack, rtype, ruid);
	}
}

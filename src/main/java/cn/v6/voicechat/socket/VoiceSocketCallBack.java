/*
 * Defines the events the socket layer reports to the voice-room screen. VoiceReceiverManager calls
 * the error, response, reconnect and auth methods directly. It passes the same instance to each
 * reflective receiver through processMessageBean, so the other methods are reached from those
 * receivers.
 */
package cn.v6.voicechat.socket;

import cn.v6.garnetro.v6library.bean.BaseAuthKeyBean;
import cn.v6.garnetro.v6library.bean.ContentMessageBean;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.voicechat.bean.LiveStateBean;
import cn.v6.voicechat.bean.MICListBean;
import cn.v6.voicechat.bean.VoiceCollectGoldenLeavesBean;
import cn.v6.voicechat.bean.VoiceMoneyBean;
import cn.v6.voicechat.bean.VolumeListBean;

import java.util.List;

/**
 * A single implementation receives every event for one VoiceSocketHandler, since the handler
 * passes it once to its VoiceReceiverManager.
 */
public interface VoiceSocketCallBack{
	void onMICListChange(ContentMessageBean<List<MICListBean>> body);
	/*************************************************************************
	 * 发送socket命令失败
	 * 
	 * @param errorBean
	 *            socket错误类
	 ************************************************************************/
	void onShowError(ErrorBean errorBean);

	/*************************************************************************
	 * 发送socket命令成功
	 * 
	 * @param errorBean
	 *            socket响应类
	 ************************************************************************/
	void onShowResponse(ErrorBean errorBean);

	/*************************************************************************
	 * 公共聊天消息
	 * 
	 * @param roommsg
	 ************************************************************************/
	void onNotifyPublicDataSetChanged(RoommsgBean roommsg);

	/*************************************************************************
	 * socket断开后重连
	 ************************************************************************/
	void onReconnectChatSocket();

	void onUpdateGoldenLeaves(VoiceCollectGoldenLeavesBean leaves);

	/*************************************************************************
	 * 收到礼物Socket下发
	 * 
	 * @param body
	 *            礼物数据
	 ************************************************************************/
	void onReceiveGift(Gift body);

	void onLiveStateChange(LiveStateBean body);

	void onUpdateCoinWealth(VoiceMoneyBean voiceMoneyBean);

	/**
	 * Called for typeID 408 after analyze() has run on the bean, and before the handler stores the
	 * new key and requests the microphone list.
	 */
	void onReceivePriv(BaseAuthKeyBean authkey);

	void onVolumeListChange(ContentMessageBean<List<VolumeListBean>> volumelist);
}

/*
 * Ties one chat room's socket connection to its message handling. The constructor builds a
 * ChatReceiverManager that parses incoming text and a ChatSocketService that connects for the
 * room, and passes itself to both, so raw messages arrive through dispatchMsg and are forwarded to
 * the manager. The listener and callback methods only hand their argument to the manager, which
 * holds them. Room management actions go through a lazily created UserManagerViewModel, and gifts
 * are sent as TCP commands over TcpPipeBus. stopChatService ends the connection and clears the
 * manager; after it, getAuthKey does nothing.
 */
package cn.v6.garnetro.socket.chat;

import com.v6.room.converter.SendGiftConverter;

import cn.v6.garnetro.socket.chatreceiver.ChatReceiverManager;
import cn.v6.garnetro.ui.phone.game.GameWhereIsTheEggView;
import cn.v6.garnetro.socket.chatreceiver.common.RoomChatFoldEngine;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.infocard.viewmodel.UserManagerViewModel;

public class ChatMsgSocket implements ChatReceiverManager.SocketBusinessListener, SocketResultInterface {
	/**
	 * 处理数据类
	 */
	protected ChatReceiverManager mSocketBusinessManager;
	/**
	 * 连接服务器类
	 */
	protected ChatSocketService mChatService;
	
	public ChatMsgSocket(ChatMsgSocketCallBack callBack, String userId, String roomId){
		// The manager is built before the service starts, so it already exists when the service
		// first calls back into dispatchMsg; callBack becomes its first callback, and more can be
		// added later.
		mSocketBusinessManager = new ChatReceiverManager(roomId, userId, callBack, this);
		mChatService = new ChatSocketService(roomId, this);
		mChatService.start();
	}
	
	/**
	 * 添加回调Callback
	 * @param callback
	 */
	public void addChatMsgSocketCallBack(ChatMsgSocketCallBack callback) {
		mSocketBusinessManager.addChatMsgSocketCallBack(callback);
	}
	
	/**
	 * 权限改变
	 * @param auth
	 */
	@Override
	public void onAuthChange(String auth) {
	}
	
	/**
	 * 分发数据
	 * @param socketMessage
	 */
	@Override
	public void dispatchMsg(String socketMessage) {
		// 处理数据
		mSocketBusinessManager.receiverMessage(socketMessage);
	}
	
	/**
	 * 移除回调Callback
	 * @param callback
	 */
	public void removeChatMsgSocketCallBack(ChatMsgSocketCallBack callback) {
		// Removal is delegated to the manager, which keeps the callback collection, so add and
		// remove must go through the same socket instance.
		mSocketBusinessManager.removeChatMsgSocketCallBack(callback);
	}
	
	/**
	 * 重新进房认证, 拿到当前用户在房间里的新权限
	 */
	public void getAuthKey() {
		// stopChatService sets mChatService to null, so this check turns a call made after
		// stopping into a no-op instead of a crash.
		if (mChatService != null) {
			mChatService.getAuthKey();
		}
	}

	/**
	 * 花海等级的监听
	 */
	public void addFlowerSeaListener(FlowerSeaListener listener) {
		mSocketBusinessManager.setFlowerSeaListener(listener);
	}

	/**
	 * 房间抽奖游戏的监听
	 */
	public void setLotteryGameListener(LotteryGameListener listener) {
		mSocketBusinessManager.setLotteryGameListener(listener);
	}

	/**
	 * 游戏房的游戏消息的监听
	 */
	public void setGamePlaneListener(GamePlaneListener listener) {
		mSocketBusinessManager.setGamePlaneListener(listener);
	}

	public void setGameLuckIndianaListener(GameLuckIndianaListener listener) {
		mSocketBusinessManager.setGameLuckIndianaListener(listener);
	}

	public void setGameWhereIsEggListener(GameWhereIsTheEggView.WhereIsEggSocketListener listener) {
		mSocketBusinessManager.setGameWhereIsEggListener(listener);
	}

	public void setRoomStockGiftListener(RoomStockGiftListener listener) {
		mSocketBusinessManager.setRoomStockGiftListener(listener);
	}

	/**
	 * 房间活动的投票状态、用户的免费票数和每条消息的原文(房间的活动条用)
	 */
	public void setCommonEventListener(CommonEventSocketListener listener) {
		mSocketBusinessManager.setCommonEventListener(listener);
	}

	public void setFreeVoteNumListener(FreeVoteNumSocketListener listener) {
		mSocketBusinessManager.setFreeVoteNumListener(listener);
	}

	public void setAllMessageListener(AllMessageSocketListener listener) {
		mSocketBusinessManager.setAllMessageListener(listener);
	}

	/**
	 * 房间里的管理: 禁言/解除, 总管和管理员的设置/取消, 踢出房间; 交给服务端, 结果提示给操作者
	 */
	private UserManagerViewModel managerViewModel;

	private UserManagerViewModel manager() {
		// The view model is created on first use and then reused by every management call made
		// through this socket.
		if (managerViewModel == null) {
			managerViewModel = new UserManagerViewModel();
		}
		return managerViewModel;
	}

	public void stopMessage(String uid, String rid) {
		manager().disableSpeak(uid, rid);
	}

	public void recoverMessage(String uid, String rid) {
		manager().enableSpeak(uid, rid);
	}

	public void addManager(String uid, String rid) {
		manager().addManager(uid, rid);
	}

	public void revokeManager(String uid, String rid) {
		manager().revokeManager(uid, rid);
	}

	public void addAdmin(String uid, String rid) {
		manager().addAdmin(uid, rid);
	}

	public void revokeAdmin(String uid, String rid) {
		manager().revokeAdmin(uid, rid);
	}

	/**
	 * @param length 踢出的秒数
	 */
	public void kickRoom(String uid, String rid, long length) {
		// length is passed on unchanged as a number of seconds; this method does not check it for
		// zero or negative values.
		manager().kickOutRoom(uid, rid, length);
	}

	/**
	 * 经聊天 socket 送礼; 服务端不收时只记日志 (余额等由房间的礼物消息刷新)
	 *
	 * @param tid      接收者 uid
	 * @param rid      房间号
	 * @param stockTag 1 为送背包(库存)里的礼物
	 */
	public void sendGift(String tid, String rid, String gid, int num, int stockTag, String text) {
		// The arguments are copied into the bean without validation, and the bean is then wrapped
		// by SendGiftConverter as the TCP command.
		SendGiftBean bean = new SendGiftBean();
		bean.setTid(tid);
		bean.setRid(rid);
		bean.setGiftId(gid);
		bean.setNum(num);
		bean.setStockTag(stockTag);
		bean.setText(text);
		// Both outcomes are only logged: success logs the response content and failure logs the
		// throwable, so callers get no return value or callback from this method.
		TcpPipeBus.getInstance().sendTcpCmd(new SendGiftConverter(false, bean))
				.subscribe(response -> LogUtils.d("ChatMsgSocket", "sendGift: " + response.getContent()),
						throwable -> LogUtils.e("ChatMsgSocket", "sendGift: " + throwable));
	}

	/**
	 * 停止获取Socket消息
	 */
	public void stopChatService() {
		// The service is stopped before the manager is cleared; stopALLHandler is a static call on
		// RoomChatFoldEngine, so it is not limited to this instance's room.
		mChatService.stop();
		mChatService = null;
		mSocketBusinessManager.clear();
		RoomChatFoldEngine.stopALLHandler();
	}
}

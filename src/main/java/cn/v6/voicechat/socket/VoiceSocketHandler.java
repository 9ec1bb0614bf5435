/*
 * Owns one chat-socket connection and links it to VoiceReceiverManager in both directions. The
 * constructor starts a ChatSocketService that returns raw text through dispatchMsg, which splits
 * it into error and success paths. The manager hands auth keys back through the AuthListener
 * methods. Every outgoing command is built by VoiceSocketUtils and sent by sendCommand, which
 * needs both a live service and an auth key.
 */
package cn.v6.voicechat.socket;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSocketHandler implements SocketResultInterface, VoiceReceiverManager.AuthListener {
	private static final String logTag = VoiceSocketHandler.class.getSimpleName();
	private VoiceReceiverManager receiverManager;
	private ChatSocketService chatService;
	/**
	 * Set only through the AuthListener methods. Until the first key arrives, every command is
	 * dropped and triggers a reconnect.
	 */
	private String authKey;

	public VoiceSocketHandler(VoiceSocketCallBack callBack,String host) {
		this.receiverManager = new VoiceReceiverManager(callBack, this);
		//新创一个ChatSocketService
		
		chatService = new ChatSocketService(UserInfoUtils.getUidWithVisitorId(), Provider.readEncpass(), host,
				"CHAT_SOCKET", this);
		chatService.start();		
	}

	public void stopChatService() {
		if (chatService != null) {
			chatService.stop();
			// With the field null, both dispatch methods and sendCommand ignore all later traffic.
			chatService = null;
		}
	}

	/**
	 * 收到的一条消息：带出错 flag 的交 dispatchErrorMsg，其余交 dispatchSuccessMsg 按 typeID 分发
	 */
	@Override
	public void dispatchMsg(String socketMessage) {
		try {
			JSONObject json = new JSONObject(socketMessage);
			String flag = json.optString("flag");
			// A missing or empty flag counts as success, just like "001".
			if (!TextUtils.isEmpty(flag) && !"001".equals(flag)) {
				dispatchErrorMsg(json, flag);
			} else {
				dispatchSuccessMsg(json, json.optString("t"));
			}
		} catch (JSONException e) {
			LogUtils.e(logTag, "dispatchMsg----" + e);
		}
	}

	public void dispatchErrorMsg(JSONObject j, String flag) {
		if (chatService != null) {
			receiverManager.onReceiveError(j, flag);
		}
	}

	public void dispatchSuccessMsg(JSONObject j, String methodText) {
		LogUtils.d(logTag, "dispatchSuccessMsg--" + j.toString());
		if (chatService != null) {
			receiverManager.onReceiveSuccess(j, methodText);
		}
	}

	public void dispatchSuccessMsgOnMain(JSONObject j, String methodText) {
		LogUtils.d(logTag, "dispatchSuccessMsgOnMain--" + j.toString());
	}

	@Override
	public void onInit(String ak) {
		authKey = ak;
		// This first request runs right after the key is stored, so it passes the auth check in
		// sendCommand.
		getMicrolist();
	}

	@Override
	public void onAuthChange(String ak) {
		authKey = ak;
	}

	public void getMicrolist() {
		sendCommand(VoiceSocketUtils.buildListCmd());
	}

	public void startMIC(String mictype, String roomid) {
		sendCommand(VoiceSocketUtils.buildStartCmd(mictype, roomid));
	}

	public void closeMIC(String seat, String uid) {
		sendCommand(VoiceSocketUtils.buildCloseCmd(seat, uid));
	}

	public void openSound(String seat) {
		sendCommand(VoiceSocketUtils.buildOpenSoundCmd(seat));
	}

	public void closeSound(String seat) {
		sendCommand(VoiceSocketUtils.buildCloseSoundCmd(seat));
	}

	/**
	 * The key is read when the command is built. If it is still empty, sendCommand drops the
	 * command anyway.
	 */
	public void sendMsg(String msg) {sendCommand(VoiceSocketUtils.buildGuildRoomMsgCmd(msg, authKey));}

	public void sendGift(String id,int num,String codes) {sendCommand(VoiceSocketUtils.buildGiftCmd(id,num,codes));}

	public void sendStopMsg(String id) {
		sendCommand(VoiceSocketUtils.buildStopMsgCmd(id));
	}

	public void sendRecoverMsg(String id) {
		sendCommand(VoiceSocketUtils.buildRecoverMsgCmd(id));
	}

	public void sendKill(String id) {
		sendCommand(VoiceSocketUtils.buildKillCmd(id));
	}
	
	public void sendVolume(String seat, String volume) {
		sendCommand(VoiceSocketUtils.buildVolumeCmd(seat, volume));
	}

	/**
	 * Calls are serialized on this handler, so sends and reconnects from different threads run one
	 * at a time. A command blocked by a missing key is not queued; it is lost, and the user only
	 * sees a toast.
	 */
	private synchronized void sendCommand(String cmd) {
		if (chatService == null) {
			return;
		}
		if (TextUtils.isEmpty(authKey)) {
			ToastUtils.showToast("服务器连接中...");
			//如果为授权错误则进行重新连接
			chatService.reconnect();		
			return;
		}
		LogUtils.d(logTag, "sendCommand----" + cmd);
		try {
			// Builders return an empty string after a JSONException, and such a command is skipped
			// here with no notice.
			if (!TextUtils.isEmpty(cmd)) {
				chatService.getTcpPipeProxy().sendCmd(cmd);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast("服务器连接中...");
			if (chatService != null) {
				chatService.reconnect();
			}
		}
	}

	public void sendErrorMsg(String flag, String msg) {sendCommand(VoiceSocketUtils.buildErrorCmd(flag, msg));}
}

/*
 * Routes parsed chat-socket messages to listeners by their integer typeID. onReceiveSuccess
 * handles three typeIDs itself: 408 carries the auth key, 701 reports command results, and 1413 is
 * a batch. Any other typeID is dispatched by reflection to the receiver class registered for it in
 * the constructor, together with the shared VoiceSocketCallBack. onReceiveError either asks for a
 * reconnect or builds an ErrorBean for display. Auth keys go to the AuthListener, which stores
 * them.
 */
package cn.v6.voicechat.socket;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.v6.garnetro.v6library.bean.BaseAuthKeyBean;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.voicechat.socket.receiver.MicrolistManager;
import cn.v6.voicechat.socket.receiver.PublicChatMsgManager;
import cn.v6.voicechat.socket.receiver.VocieSpeakManager;
import cn.v6.voicechat.socket.receiver.VocieSysNotificationBeanManager;
import cn.v6.voicechat.socket.receiver.VoiceGiftBeanManager;
import cn.v6.voicechat.socket.receiver.VoiceGoldenLeavesManager;
import cn.v6.voicechat.socket.receiver.VoiceMoneyManager;
import cn.v6.voicechat.socket.receiver.VoiceStateManager;
import cn.v6.voicechat.socket.receiver.VoiceWelcomeBeanManager;
import cn.v6.voicechat.socket.receiver.VolumeListManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceReceiverManager {
	private static final String logTag = VoiceReceiverManager.class.getSimpleName();
	// 数据源
	private VoiceSocketCallBack callBack;
	/**
	 * Maps a typeID to a receiver class name, and an unregistered typeID gets null and is dropped.
	 * The class is loaded and a new instance created for every matching message, so it needs an
	 * accessible no-arg constructor and must implement SocketReceiverable. Otherwise the exception
	 * is only logged.
	 */
	private final SparseArray<String> managerClassNames = new SparseArray<String>();
	private AuthListener authListener;

	public VoiceReceiverManager(VoiceSocketCallBack callBack, AuthListener authCallBack) {
		this.callBack = callBack;
		this.authListener = authCallBack;
		managerClassNames.put(901, VoiceStateManager.class.getName());
		managerClassNames.put(902, MicrolistManager.class.getName());
		managerClassNames.put(101, PublicChatMsgManager.class.getName());
		managerClassNames.put(123, VoiceWelcomeBeanManager.class.getName());
		managerClassNames.put(1022, VocieSysNotificationBeanManager.class.getName());
		managerClassNames.put(201, VoiceGiftBeanManager.class.getName());
		managerClassNames.put(204, VoiceGoldenLeavesManager.class.getName());
		managerClassNames.put(201003, VoiceMoneyManager.class.getName());
		managerClassNames.put(404, VocieSpeakManager.class.getName());
		managerClassNames.put(903, VolumeListManager.class.getName());
	}

	/**
	 * Any exception is caught at the bottom and only logged, including a missing JSON key or a
	 * reflection failure. Callbacks already made before the failure still stand.
	 */
	public void onReceiveSuccess(JSONObject jsonObject, String type) {
		try {
			LogUtils.d(logTag, "socket下发信息:  " + jsonObject.toString());
			int typeID = jsonObject.getInt("typeID");
			LogUtils.e(logTag, "socket下发信息:  " + jsonObject.toString() + "====" + typeID);
			// The key is nested at content."404".content. The bean is analyzed before
			// onReceivePriv sees it, and the listener gets the key only after that call returns.
			if (408 == typeID) {
				JSONObject content = jsonObject.getJSONObject("content");
				JSONObject auth = content.getJSONObject("404");
				JSONObject authcontent = auth.getJSONObject("content");

				BaseAuthKeyBean authkey = JsonFormatUtils.formatMessageBean(
						authcontent.toString(), typeID, BaseAuthKeyBean.class);
				authkey.analyze();
				callBack.onReceivePriv(authkey);
				// 这里更新ak
				authListener.onInit(authkey.getAuthKey());
			} else if (typeID == 701) {
				JSONObject content = jsonObject.getJSONObject("content");
				String codes = content.getString("flag");
				String t = content.getString("t");
				// Inner flag "001" means success. msg_guildroom supplies a new auth key, and the
				// three moderation types get a fixed confirmation text. Any other t with flag 001
				// is ignored.
				if ("001".equals(codes)) {
					if ("msg_guildroom".equals(t)) {
						JSONObject subcontent = content.getJSONObject("content");
						String authKey = subcontent.getString("authKey");
						authListener.onAuthChange(authKey);
					} else if ("priv_stopguildmsg".equals(t) || "priv_guildrecover".equals(t)
							|| "priv_guildkill".equals(t)) {
						ErrorBean errorBean = new ErrorBean();
						String msg = "";
						if ("priv_stopguildmsg".equals(t)) {
							msg = "禁言操作已成功";
						} else if ("priv_guildrecover".equals(t)) {
							msg = "解除禁言操作已成功";
						} else if ("priv_guildkill".equals(t)) {
							msg = "踢出房间操作已成功";
						}
						errorBean.setContent(msg);
						errorBean.setT(t);
						errorBean.setFlag(codes);
						callBack.onShowResponse(errorBean);
					}
				} else {
					ErrorBean errorBean = new ErrorBean();
					errorBean.setFlag(codes);
					errorBean.setT(t);
					String msg = "";
					// Flags 201 and 406 get fixed texts. Any other flag takes the server's content
					// string, and if that key is missing the bean is still shown with empty
					// content.
					if ("201".equals(codes)){
						msg = "发言过快，请稍后再试！";
					}else if("406".equals(codes)){
						msg = "您还没有绑定手机号，绑定手机号后可以发言哦。";
					}else{
						try {
							msg = content.getString("content");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					errorBean.setContent(msg);
					callBack.onShowResponse(errorBean);
				}
			} else if (typeID == 1413) {
				JSONArray contents = jsonObject.getJSONArray("content");
				if (contents != null) {
					for (int i = 0; i < contents.length(); i++) {
						JSONObject tempcontent = contents.getJSONObject(i);
						// A 903 entry is handled only when it is the last element. So [101, 903,
						// 903] dispatches 101 and the final 903, while [903, 101] dispatches only
						// 101. Each entry re-enters this method, so a nested batch recurses.
						if (tempcontent.getInt("typeID") == 903 && i != contents.length() - 1) {
							continue;
						} else {
							onReceiveSuccess(tempcontent, type);
						}
					}
				}
			} else {
				// 自动分发消息
				String className = managerClassNames.get(typeID);
				if (!TextUtils.isEmpty(className)) {
					if (callBack != null) {
						SocketReceiverable rec = (SocketReceiverable) Class.forName(className)
								.newInstance();
						rec.processMessageBean(jsonObject, typeID, callBack);
					}
				} 
			}
		} catch (Exception e) {
			LogUtils.d(logTag, "dispatchSuccessMsg----" + e + "=====" + jsonObject.toString());
		}
	}

	/**
	 * Flag 205 only triggers a reconnect and shows nothing. For flags other than 101 and 102 the
	 * message's content is used, and if content is missing the bean's content is left unset.
	 */
	public void onReceiveError(JSONObject jsonObject, String codes) {
		LogUtils.e(logTag, "onReceiveError ThreadId : " + Thread.currentThread().getId());
		LogUtils.e(logTag, "onReceiveError : --- flag : " + codes + "---paramsJson: " + jsonObject.toString());
		if ("205".equals(codes)) {
			callBack.onReconnectChatSocket();
		} else {
			ErrorBean errorBean = new ErrorBean();

			errorBean.setFlag(codes);

			if ("101".equals(codes)) {//您已经被禁止进入本房间！
				errorBean.setContent("您已经被禁止进入本房间！");
			} else if ("102".equals(codes)) {//房间人数已满！
				errorBean.setContent("房间人数已满！");
			}
			else {
				try {
					errorBean.setContent(jsonObject.getString("content"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			callBack.onShowError(errorBean);
		}
	}


	/**
	 * VoiceSocketHandler implements this. onInit is called for a 408 message, and onAuthChange for
	 * a successful msg_guildroom result.
	 */
	interface AuthListener {
		void onInit(String authKey);

		void onAuthChange(String authKey);
	}
}

/*
 * Builds the outgoing command strings for the voice room. Each builder puts its arguments into a
 * JSONObject under short keys and passes it, with a t constant, to SocketUtil.generateCmd. The
 * list command sends a null payload instead. On a JSONException the other builders return an empty
 * string, which VoiceSocketHandler.sendCommand does not send.
 */
package cn.v6.voicechat.socket;

import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**公会面板socket命令生成类**/

public class VoiceSocketUtils {

	/**
	 * These values repeat keys in VoiceReceiverManager's dispatch map. Changing one here does not
	 * change the routing there.
	 */
	public static final int TYPEID_901 = 901;
	public static final int TYPEID_902 = 902;
	public static final int TYPEID_1022 = 1022;
	public static final int TYPEID_204 = 204;
	public static final int TYPEID_201003 = 201003;
	public static final int TYPEID_903 = 903;
	/**
	 * The receiver compares 701 results against the moderation and msg_guildroom names as literal
	 * strings, so those values must stay in step with it.
	 */
	public static final String T_YL_START = "yl_start";
	public static final String T_YL_LIST = "yl_list";
	public static final String T_YL_COLSE = "yl_close";
	public static final String T_PROP_GUILDGIFT = "prop_guildgift";
	public static final String T_YL_OPEN_SOUND = "yl_open_sound";
	public static final String T_YL_CLOSE_SOUND = "yl_close_sound";
	public static final String T_YL_STOP_MSG = "priv_stopguildmsg";
	public static final String T_YL_RECOVER_MSG = "priv_guildrecover";
	public static final String T_YL_KILL = "priv_guildkill";
	public static final String T_MSG_GUILDROOM = "msg_guildroom";
	public static final String T_YL_VOLUME = "yl_volume";
	public static final String T_YL_ERROR = "yl_error";

	static String buildErrorCmd(String code, String msg) {
		String cmd = "";
		JSONObject json = new JSONObject();
		
		try {
			json.put("code", code);
			json.put("msg", msg);
			cmd = SocketUtil.generateCmd(json, T_YL_ERROR);
			// Only this builder logs the built command.
			LogUtils.d("sendCommand : %%", cmd);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cmd;
	}
	
	static String buildListCmd() {
		// The command carries only its type and no payload fields.
		return SocketUtil.generateCmd(null, T_YL_LIST);
	}

	static String buildGuildRoomMsgCmd(String msg, String ak) {
		String cmd = "";
		JSONObject json = new JSONObject();

		try {
			// If ak is null, JSONObject.put removes the key rather than storing null, so the
			// command goes out without ak.
			json.put("ak", ak);
			json.put("m", msg);
			cmd = SocketUtil.generateCmd(json, T_MSG_GUILDROOM);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cmd;
	}

	static String buildStopMsgCmd(String id) {
		String cmd = "";
		JSONObject json = new JSONObject();
		
		try {
			// The three moderation builders differ only in their t value, and each sends the
			// target id under u.
			json.put("u", id);
			cmd = SocketUtil.generateCmd(json, T_YL_STOP_MSG);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cmd;
	}

	static String buildRecoverMsgCmd(String id) {
		String cmd = "";

		JSONObject json = new JSONObject();

		try {
			json.put("u", id);
			cmd = SocketUtil.generateCmd(json, T_YL_RECOVER_MSG);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cmd;
	}

	static String buildKillCmd(String id) {
		String cmd = "";
		JSONObject json = new JSONObject();

		try {
			json.put("u", id);
			cmd = SocketUtil.generateCmd(json, T_YL_KILL);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cmd;
	}

	
	static String buildStartCmd(String mictype, String roomid) {
		String cmd = "";
		JSONObject json = new JSONObject();
		
		try {
			json.put("type", mictype);
			// The roomid argument is sent under the seat key, the same key the seat-based builders
			// use.
			json.put("seat", roomid);
			cmd = SocketUtil.generateCmd(json, T_YL_START);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return cmd;
	}
	
	
	static String buildGiftCmd(String id, int num, String codes) {
		String cmd = "";

		JSONObject json = new JSONObject();

		try {
			// codes is a payload field under t, separate from the command type prop_guildgift
			// passed to generateCmd.
			json.put("t", codes);
			json.put("i", id);
			// num is stored as a JSON number, while every other builder here sends string values.
			json.put("n", num);
			cmd = SocketUtil.generateCmd(json, T_PROP_GUILDGIFT);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cmd;
	}

	static String buildCloseCmd(String seat,String uid) {
		String cmd = "";
		JSONObject json = new JSONObject();
		
		try {
			json.put("seat", seat);
			// The target user id goes under tuid here, not under u as in the moderation builders.
			json.put("tuid", uid);
			cmd = SocketUtil.generateCmd(json, T_YL_COLSE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return cmd;
	}

	static String buildOpenSoundCmd(String seat) {
		String cmd = "";
		JSONObject json = new JSONObject();
		
		try {
			json.put("seat", seat);
			cmd = SocketUtil.generateCmd(json, T_YL_OPEN_SOUND);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return cmd;
	}

	static String buildCloseSoundCmd(String seat) {
		String cmd = "";
		JSONObject json = new JSONObject();
		
		try {
			json.put("seat", seat);
			cmd = SocketUtil.generateCmd(json, T_YL_CLOSE_SOUND);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return cmd;
	}
	static String buildVolumeCmd(String seat, String volume) {
		String cmd = "";
		JSONObject json = new JSONObject();

		try {
			json.put("seat", seat);
			// volume is sent exactly as the caller's string, without parsing or range checks.
			json.put("volume", volume);
			cmd = SocketUtil.generateCmd(json, T_YL_VOLUME);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cmd;
	}

	
	
}

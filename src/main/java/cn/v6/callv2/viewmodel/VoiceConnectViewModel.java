/*
 * Holds the latest 865 voice-queue push and 869 settings push in LiveData and answers queries
 * about a given anchor's queue from the stored 865 value. A queue is found in the bean's voice
 * list by the anchor uid, then scanned for a user or a flag. The command methods only send
 * requests, and their answers at most toast a refusal. The stored queue therefore changes only
 * when a new 865 push arrives.
 */
package cn.v6.callv2.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;
import com.v6.room.bean.V6ConnectSeat869Bean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.callv2.bean.V6ConnectSeat865Bean;
import cn.v6.callv2.bean.V6ConnectVoiceInfo;
import cn.v6.callv2.converter.VoiceConnectConverter;
import cn.v6.garnetro.socket.converter.SendRoomAddBadUserConverter;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 语音连麦: 房间的麦序 (socket 865), 观众申请、取消、开关声音, 主播同意与禁言
 */
public class VoiceConnectViewModel extends BaseViewModel {

    public static final int TYPEID_VOICE_CONNECT = 865;
    public static final int TYPEID_VOICE_SETTING = 869;

    /**
     * Each 865 push replaces this value whole. The query methods read its current value, which is
     * null before the first push.
     */
    private final MutableLiveData<V6ConnectSeat865Bean> connect865Data = new MutableLiveData<>();
    /**
     * 主播的语音连麦设置 (869)
     */
    private final MutableLiveData<V6ConnectSeat869Bean> connect869tData = new MutableLiveData<>();

    public VoiceConnectViewModel() {
        TcpPipeBus.getInstance().toObservable(TYPEID_VOICE_CONNECT, V6ConnectSeat865Bean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<V6ConnectSeat865Bean>bindLifecycle())
                .subscribe(connect865Data::setValue, throwable -> LogUtils.e("VoiceConnectViewModel", "865: " + throwable));
        TcpPipeBus.getInstance().toObservable(TYPEID_VOICE_SETTING, V6ConnectSeat869Bean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<V6ConnectSeat869Bean>bindLifecycle())
                .subscribe(connect869tData::setValue, throwable -> LogUtils.e("VoiceConnectViewModel", "869: " + throwable));
    }

    public MutableLiveData<V6ConnectSeat865Bean> getConnect865Data() {
        return connect865Data;
    }

    public MutableLiveData<V6ConnectSeat869Bean> getConnect869tData() {
        return connect869tData;
    }

    /**
     * 麦序中正在连麦 (flag "1") 的人数
     */
    public int getConnectingCount(List<V6ConnectVoiceInfo> list) {
        // Only flag "1" is counted: flags 1, 0, 1 give 2, and a null list gives 0.
        int count = 0;
        if (list != null) {
            for (V6ConnectVoiceInfo info : list) {
                if ("1".equals(info.getFlag())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 房间 roomId (主播 uid) 的麦序里最近排上的一位等待连麦的用户, 没有时为 null
     */
    public V6ConnectVoiceInfo getRecentWating(String roomId) {
        V6ConnectSeat865Bean bean = connect865Data.getValue();
        // If no push has arrived, the voice list is missing, or roomId has no entry, the list is
        // null and so is the result.
        List<V6ConnectVoiceInfo> list = bean == null || bean.getVoiceList() == null ? null : bean.getVoiceList().get(roomId);
        V6ConnectVoiceInfo waiting = null;
        if (list != null) {
            for (V6ConnectVoiceInfo info : list) {
                // The loop keeps overwriting, so the last flag "0" entry in list order wins: flags
                // 1, 0, 0 return the third entry.
                if ("0".equals(info.getFlag())) {
                    waiting = info;
                }
            }
        }
        return waiting;
    }

    /**
     * 主播改语音连麦设置: name 为 isOpen, range 或一种身份的 name, value 为新值
     */
    public void setVoiceCategary(String name, String value) {
        // Sends one name/value pair; a null value goes out as an empty string.
        send(new VoiceConnectConverter("setting", params(name, value)));
    }

    /**
     * 房间 roomId (主播 uid) 的麦序中 uid 的一项, 不在麦序中时为 null
     */
    public V6ConnectVoiceInfo getConnectInfo(String roomId, String uid) {
        V6ConnectSeat865Bean bean = connect865Data.getValue();
        // A null uid returns null at once instead of being compared with entries.
        if (bean == null || bean.getVoiceList() == null || uid == null) {
            return null;
        }
        List<V6ConnectVoiceInfo> list = bean.getVoiceList().get(roomId);
        if (list != null) {
            for (V6ConnectVoiceInfo info : list) {
                // Returns the first entry whose uid matches.
                if (uid.equals(info.getUid())) {
                    return info;
                }
            }
        }
        return null;
    }

    public V6ConnectVoiceInfo getSelfConnectInfo(String roomId) {
        return getConnectInfo(roomId, UserInfoUtils.getLoginUID());
    }

    /**
     * 自己的连麦状态: 不在麦序中为 "语音连麦", 排麦中为 "等待连麦", 连麦中为 "连麦中"
     */
    public String getSelfConnectText(String rid) {
        V6ConnectVoiceInfo info = getSelfConnectInfo(rid);
        if (info == null) {
            return "语音连麦";
        }
        // Any flag other than "1", such as "0", reads as waiting.
        return "1".equals(info.getFlag()) ? "连麦中" : "等待连麦";
    }

    /** 申请语音连麦 */
    public void sendVoiceConnect() {
        send(new VoiceConnectConverter("apply", null));
    }

    /** 取消排麦或结束连麦 (主播可对任何人) */
    public void cancelConnect(String uid) {
        send(new VoiceConnectConverter("cancel", params("uid", uid)));
    }

    /** 主播同意 uid 连麦 */
    public void agreeConnectVoice(String uid) {
        send(new VoiceConnectConverter("agree", params("uid", uid)));
    }

    /** 开 ("1") 或关 ("0") uid 的声音 */
    public void changeVoiceState(String state, String uid) {
        Map<String, String> params = params("uid", uid);
        // Sound is added to the same map, so the request carries both uid and sound.
        params.put("sound", state);
        send(new VoiceConnectConverter("sound", params));
    }

    /** 主播把 uid 禁言 */
    public void sendRoomAddBadUser(String uid) {
        // Shares onAnswer, so only a refused request that carries a message shows a toast.
        TcpPipeBus.getInstance().sendTcpCmd(new SendRoomAddBadUserConverter(uid))
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<TcpResponse>bindLifecycle())
                .subscribe(this::onAnswer, throwable -> LogUtils.e("VoiceConnectViewModel", "addBadUser: " + throwable));
    }

    /**
     * Null values become empty strings, so the map never holds a null.
     */
    private static Map<String, String> params(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value == null ? "" : value);
        return params;
    }

    /**
     * Errors are logged and not shown to the user.
     */
    private void send(VoiceConnectConverter converter) {
        TcpPipeBus.getInstance().sendTcpCmd(converter)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<TcpResponse>bindLifecycle())
                .subscribe(this::onAnswer, throwable -> LogUtils.e("VoiceConnectViewModel", "voice_connect: " + throwable));
    }

    /** 服务端拒绝时提示原因 */
    private void onAnswer(TcpResponse response) throws Exception {
        JSONObject answer = new JSONObject(response.getContent());
        // A successful answer stays silent, and a refusal with empty content shows nothing.
        if (!"001".equals(answer.optString("flag")) && !TextUtils.isEmpty(answer.optString("content"))) {
            ToastUtils.showToast(answer.optString("content"));
        }
    }
}

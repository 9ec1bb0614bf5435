/*
 * Tracks the room's video-call seats and PK state from three socket pushes and from seat command
 * answers. The 1570 push keeps the latest multi-PK bean and flags a PK start. The 866 push
 * rebuilds the list of users on seats and records whether video or voice seats exist. The 864 push
 * stores offline info and signals that the call has ended. The info, pk and leave commands go
 * through send, and onAnswer updates whether the login user is on a seat, whether the seats are
 * empty and whether a PK game runs. mockDigitalHumanMsg fills the same seat fields locally for
 * rooms that get no 866.
 */
package cn.v6.callv2.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.v6.callv2.bean.PkShutDownBean;
import cn.v6.callv2.bean.V6ConnectSeatStateBean;
import cn.v6.callv2.bean.V6ConnectSeatUserInfo;
import cn.v6.callv2.bean.RoomVideoLayoutInfoBean;
import cn.v6.callv2.converter.ConnectSeatConverter;
import cn.v6.garnetro.v6library.bean.TRTCTokenBean;
import cn.v6.garnetro.v6library.bean.V6ConnectPk1570Bean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 房间的视频连麦: 当前麦位上的人 (是否显示连麦画面、麦位是否为空)、自己是否在麦上, 连麦 PK 游戏是否进行中
 */
public class RoomConnectSeatViewModel extends BaseViewModel {

    private static final String TAG = "RoomConnectSeatViewModel";
    private static final int TYPEID_MULTI_PK = 1570;
    /**
     * Seat open and seat close arrive under separate type ids but parse into the same
     * V6ConnectSeatStateBean.
     */
    private static final int TYPEID_SEAT_OPEN = 866;
    private static final int TYPEID_SEAT_CLOSE = 864;

    private final MutableLiveData<Boolean> videoControlViewVisibleStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> connectUserIsNullOrEmpty = new MutableLiveData<>();
    private final MutableLiveData<Boolean> stopPkGame = new MutableLiveData<>();

    /* 连麦 PK 层 (RoomSeatPkFrameLayout) 显示的: PK 开始, 各麦位的分数/助攻, 花式和家族 PK, 倒计时, 结果 */
    private final MutableLiveData<Boolean> pkBeginValue = new MutableLiveData<>();
    private final MutableLiveData<RoomVideoLayoutInfoBean> extraPkViewInfoList = new MutableLiveData<>();
    private final MutableLiveData<RoomVideoLayoutInfoBean> extraFamilyPartyViewInfoList = new MutableLiveData<>();
    private final MutableLiveData<RoomVideoLayoutInfoBean> extraFancyPkViewInfoList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> pkFancyPkStart = new MutableLiveData<>();
    private final MutableLiveData<Long> pkFancyCountDown = new MutableLiveData<>();
    private final MutableLiveData<PkShutDownBean> pkGameCountDown = new MutableLiveData<>();
    private final MutableLiveData<RoomVideoLayoutInfoBean> pkResultValue = new MutableLiveData<>();
    /** 最近的多人/团队 PK 消息 (1570) */
    private V6ConnectPk1570Bean pk1570Bean;
    /** 花式 PK 的消息 */
    private V6ConnectPk1570Bean pk4193Bean;
    /** 家族 PK 的各家族 */
    private List<String> familyPartyList;

    /* 观众端的连麦: 开启 (866) 时麦位上的用户, 结束 (864) 时回到的直播流 */
    private final MutableLiveData<Boolean> updateAnchorSeat = new MutableLiveData<>();
    private final MutableLiveData<List<V6ConnectSeatUserInfo>> anchorInfoList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> stopConnectStatus = new MutableLiveData<>();
    /**
     * Set by onSeatOpen or mockDigitalHumanMsg. These keep their values after an 864, because
     * onSeatClose does not reset them.
     */
    private boolean existVideoList;
    private boolean existVoiceList;
    /** 连麦流的视频类型 (866 带来) */
    private String mVideoType = "";
    /** 达人专属的语音连麦: 不用申请录音权限 */
    private final MutableLiveData<Boolean> isTalentExclusive = new MutableLiveData<>(false);
    /** 数字人房间的 TRTC 进房凭证 */
    private TRTCTokenBean digitalHumanToken;
    /**
     * Offline info from the last 864; null until one arrives.
     */
    private V6ConnectSeatStateBean.OfflineInfo offlineInfo;

    /** 自己在麦上 */
    private boolean connecting;

    public MutableLiveData<Boolean> getVideoControlViewVisibleStatus() {
        return videoControlViewVisibleStatus;
    }

    public MutableLiveData<Boolean> getConnectUserIsNullOrEmpty() {
        return connectUserIsNullOrEmpty;
    }

    /** 连麦 PK 游戏进行中为 true */
    public MutableLiveData<Boolean> getStopPkGame() {
        return stopPkGame;
    }

    public MutableLiveData<Boolean> getPkBeginValue() {
        return pkBeginValue;
    }

    public MutableLiveData<RoomVideoLayoutInfoBean> getExtraPkViewInfoList() {
        return extraPkViewInfoList;
    }

    public MutableLiveData<RoomVideoLayoutInfoBean> getExtraFamilyPartyViewInfoList() {
        return extraFamilyPartyViewInfoList;
    }

    public MutableLiveData<RoomVideoLayoutInfoBean> getExtraFancyPkViewInfoList() {
        return extraFancyPkViewInfoList;
    }

    public MutableLiveData<Boolean> getPkFancyPkStart() {
        return pkFancyPkStart;
    }

    public MutableLiveData<Long> getPkFancyCountDown() {
        return pkFancyCountDown;
    }

    public MutableLiveData<PkShutDownBean> getPkGameCountDown() {
        return pkGameCountDown;
    }

    public MutableLiveData<RoomVideoLayoutInfoBean> getPkResultValue() {
        return pkResultValue;
    }

    public V6ConnectPk1570Bean getPk1570Bean() {
        return pk1570Bean;
    }

    public V6ConnectPk1570Bean getPk4193Bean() {
        return pk4193Bean;
    }

    public List<String> getFamilyPartyList() {
        return familyPartyList;
    }

    /** 排位 PK 进行中 (最近的 1570 消息状态为 1) */
    public boolean isInMatchRoomPKing() {
        // pk1570Bean is null before the first 1570 push, so this check is false until then.
        return pk1570Bean != null && pk1570Bean.getState() == 1;
    }

    /** 收房间的多人/团队 PK 消息: 从未开始变成进行中时 PK 开始 */
    public RoomConnectSeatViewModel() {
        TcpPipeBus.getInstance().toObservable(TYPEID_MULTI_PK, V6ConnectPk1570Bean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<V6ConnectPk1570Bean>bindLifecycle())
                .subscribe(bean -> {
                    // The start is edge-triggered: for states 0, 1, 1, 2, 1, pkBeginValue is set
                    // at the first 1 and again at the last one, but not on the repeated 1.
                    boolean wasRunning = isInMatchRoomPKing();
                    pk1570Bean = bean;
                    if (!wasRunning && isInMatchRoomPKing()) {
                        pkBeginValue.setValue(true);
                    }
                }, throwable -> LogUtils.e(TAG, "1570: " + throwable));
        // The filter drops any bean whose own typeId differs from the type id subscribed to.
        TcpPipeBus.getInstance().toObservable(TYPEID_SEAT_OPEN, V6ConnectSeatStateBean.class)
                .filter(bean -> bean.getTypeId() == TYPEID_SEAT_OPEN)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<V6ConnectSeatStateBean>bindLifecycle())
                .subscribe(this::onSeatOpen, throwable -> LogUtils.e(TAG, "866: " + throwable));
        TcpPipeBus.getInstance().toObservable(TYPEID_SEAT_CLOSE, V6ConnectSeatStateBean.class)
                .filter(bean -> bean.getTypeId() == TYPEID_SEAT_CLOSE)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<V6ConnectSeatStateBean>bindLifecycle())
                .subscribe(this::onSeatClose, throwable -> LogUtils.e(TAG, "864: " + throwable));
    }

    public MutableLiveData<Boolean> getUpdateAnchorSeat() {
        return updateAnchorSeat;
    }

    public MutableLiveData<List<V6ConnectSeatUserInfo>> getAnchorInfoList() {
        return anchorInfoList;
    }

    public MutableLiveData<Boolean> getStopConnectStatus() {
        return stopConnectStatus;
    }

    public boolean isExistVideoList() {
        return existVideoList;
    }

    public boolean isExistVoiceList() {
        return existVoiceList;
    }

    public String getMVideoType() {
        return mVideoType;
    }

    public MutableLiveData<Boolean> isTalentExclusive() {
        return isTalentExclusive;
    }

    public TRTCTokenBean getDigitalHumanToken() {
        return digitalHumanToken;
    }

    /**
     * 数字人房间没有 866 消息: 按 TRTC 凭证在本地记下一次视频连麦, 数字人 (房间的主播 uid) 在视频麦位上
     */
    public void mockDigitalHumanMsg(TRTCTokenBean token, String uid, String rid) {
        LogUtils.eToFile(TAG, "mockDigitalHumanMsg rid " + rid + " " + token);
        // Keeps the token for callers and sets the fields that onSeatOpen would set for a
        // video-only call, with the given uid as the one seat. Unlike onSeatOpen, it posts neither
        // updateAnchorSeat nor isTalentExclusive.
        digitalHumanToken = token;
        mVideoType = "1";
        existVideoList = true;
        existVoiceList = false;
        List<V6ConnectSeatUserInfo> seats = new ArrayList<>();
        seats.add(new V6ConnectSeatUserInfo(uid));
        anchorInfoList.setValue(seats);
    }

    public V6ConnectSeatStateBean.OfflineInfo getOfflineInfo() {
        return offlineInfo;
    }

    /** 866: 有人在视频或语音麦位上时连麦开启 */
    private void onSeatOpen(V6ConnectSeatStateBean bean) {
        // Video seats come before voice seats: 1 video user and 2 voice users give a 3-item list
        // with the video user first. If both lists are null or empty, an empty list is posted and
        // updateAnchorSeat is false.
        List<V6ConnectSeatUserInfo> seats = new ArrayList<>();
        existVideoList = bean.getVideoList() != null && !bean.getVideoList().isEmpty();
        existVoiceList = bean.getVoiceList() != null && !bean.getVoiceList().isEmpty();
        // A missing video type becomes an empty string, so getMVideoType does not return null.
        mVideoType = bean.getVideotype() == null ? "" : bean.getVideotype();
        // Only the string "1" counts as exclusive; null or any other value posts false.
        isTalentExclusive.setValue("1".equals(bean.getIsTalentExclusive()));
        if (existVideoList) {
            seats.addAll(bean.getVideoList());
        }
        if (existVoiceList) {
            seats.addAll(bean.getVoiceList());
        }
        anchorInfoList.setValue(seats);
        updateAnchorSeat.setValue(existVideoList || existVoiceList);
    }

    /** 864: 连麦结束 */
    private void onSeatClose(V6ConnectSeatStateBean bean) {
        // The offline info is stored before the end signal, so observers of stopConnectStatus can
        // read it.
        offlineInfo = bean.getOfflineInfo();
        stopConnectStatus.setValue(true);
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        // Lets callers mark the user as on a seat, which makes closeVoiceConnect send leave.
        this.connecting = connecting;
    }

    /** 获取房间当前的麦位 */
    public void connectCurrentInfo() {
        // onAnswer handles the reply, refreshing connecting and the seat visibility flags.
        send("info");
    }

    /** 获取连麦 PK 的状态 */
    public void connectCurrentPkInfo() {
        // onAnswer handles the reply; a content object with "gaming" updates stopPkGame.
        send("pk");
    }

    /** 自己在麦上时下麦 */
    public void closeVoiceConnect() {
        // The flag is cleared before sending, so repeated calls send leave only once. The next
        // seat answer or setConnecting can set it again.
        if (connecting) {
            connecting = false;
            send("leave");
        }
    }

    /**
     * All commands share onAnswer, and errors are logged with the act name.
     */
    private void send(String act) {
        TcpPipeBus.getInstance().sendTcpCmd(new ConnectSeatConverter(act))
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<TcpResponse>bindLifecycle())
                .subscribe(this::onAnswer, throwable -> LogUtils.e(TAG, act + ": " + throwable));
    }

    /** 麦位 {"seats":[{"uid":..},..]} 或 PK 状态 {"gaming":"1"} */
    private void onAnswer(TcpResponse response) throws Exception {
        JSONObject answer = new JSONObject(response.getContent());
        // A failed answer is only logged and changes no state.
        if (!"001".equals(answer.optString("flag"))) {
            LogUtils.e(TAG, "connect_seat: " + answer.optString("content"));
            return;
        }
        JSONObject content = answer.optJSONObject("content");
        if (content == null) {
            return;
        }
        JSONArray seats = content.optJSONArray("seats");
        // The seat fields change only when the answer has a seats array.
        if (seats != null) {
            boolean self = false;
            for (int i = 0; i < seats.length(); i++) {
                // Any seat whose uid equals the login uid marks the user as connecting.
                self |= UserInfoUtils.getLoginUID().equals(seats.getJSONObject(i).optString("uid"));
            }
            connecting = self;
            // Empty seats post connectUserIsNullOrEmpty true and videoControlViewVisibleStatus
            // false; one or more seats post the reverse.
            connectUserIsNullOrEmpty.setValue(seats.length() == 0);
            videoControlViewVisibleStatus.setValue(seats.length() > 0);
        }
        // Only "1" posts true, and any other present value posts false. A missing key leaves
        // stopPkGame as it was.
        if (content.has("gaming")) {
            stopPkGame.setValue("1".equals(content.optString("gaming")));
        }
    }
}

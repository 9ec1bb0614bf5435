package cn.v6.callv2.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.v6.callv2.converter.ConnectSeatConverter;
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

    private final MutableLiveData<Boolean> videoControlViewVisibleStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> connectUserIsNullOrEmpty = new MutableLiveData<>();
    private final MutableLiveData<Boolean> stopPkGame = new MutableLiveData<>();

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

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    /** 获取房间当前的麦位 */
    public void connectCurrentInfo() {
        send("info");
    }

    /** 获取连麦 PK 的状态 */
    public void connectCurrentPkInfo() {
        send("pk");
    }

    /** 自己在麦上时下麦 */
    public void closeVoiceConnect() {
        if (connecting) {
            connecting = false;
            send("leave");
        }
    }

    private void send(String act) {
        TcpPipeBus.getInstance().sendTcpCmd(new ConnectSeatConverter(act))
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<TcpResponse>bindLifecycle())
                .subscribe(this::onAnswer, throwable -> LogUtils.e(TAG, act + ": " + throwable));
    }

    /** 麦位 {"seats":[{"uid":..},..]} 或 PK 状态 {"gaming":"1"} */
    private void onAnswer(TcpResponse response) throws Exception {
        JSONObject answer = new JSONObject(response.getContent());
        if (!"001".equals(answer.optString("flag"))) {
            LogUtils.e(TAG, "connect_seat: " + answer.optString("content"));
            return;
        }
        JSONObject content = answer.optJSONObject("content");
        if (content == null) {
            return;
        }
        JSONArray seats = content.optJSONArray("seats");
        if (seats != null) {
            boolean self = false;
            for (int i = 0; i < seats.length(); i++) {
                self |= UserInfoUtils.getLoginUID().equals(seats.getJSONObject(i).optString("uid"));
            }
            connecting = self;
            connectUserIsNullOrEmpty.setValue(seats.length() == 0);
            videoControlViewVisibleStatus.setValue(seats.length() > 0);
        }
        if (content.has("gaming")) {
            stopPkGame.setValue("1".equals(content.optString("gaming")));
        }
    }
}

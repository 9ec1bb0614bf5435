/*
 * Keeps the room's PK state in sync with the chat socket and sends the host's PK commands. Each
 * register method subscribes to one socket message type and pushes every decoded bean into
 * LiveData on the main thread. Type 1570 feeds two LiveData so the PK bar and the gift box can
 * observe it separately. The open, regroup and pause calls all build a JSON body and go through
 * send, which toasts the server's message when the reply flag is not "001". onDestroy ends every
 * subscription that a register method added.
 */
package cn.v6.garnetro.pk.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.pk.bean.GiftPkBean;
import cn.v6.garnetro.pk.bean.GiftPkDownTimeBean;
import cn.v6.garnetro.pk.bean.TeamPkParamBean;
import cn.v6.garnetro.pk.converter.PkCommandConverter;
import cn.v6.garnetro.v6library.bean.V6ConnectPk1570Bean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 房间的 PK: 礼物 PK (1527) 和多人/团队 PK (1570) 的最新状态, 礼物宝箱按它决定送宝石还是打开宝箱;
 * 礼物大战下一场的倒计时; 主播开 PK、再来一次、暂停
 */
public class PkViewModel extends BaseViewModel {

    private static final String TAG = "PkViewModel";

    /**
     * Socket message typeIDs that the register methods subscribe to; the bean class passed with
     * each one decides how its payload is decoded.
     */
    public static final int TYPEID_GIFT_PK = 1527;
    public static final int TYPEID_MULTI_OR_TEAM_PK = 1570;
    /**
     * 礼物大战下一场的倒计时 (typeID 选定的, 代码里没有给出)
     */
    public static final int TYPEID_GIFT_PK_DOWN_TIME = 1528;

    /**
     * Holds the latest 1527 bean; each new message replaces the previous value, so observers see
     * only the most recent state.
     */
    private final MutableLiveData<GiftPkBean> giftPkChange = new MutableLiveData<>();
    private final MutableLiveData<GiftPkDownTimeBean> giftPkDownTimeResult = new MutableLiveData<>();
    private final MutableLiveData<V6ConnectPk1570Bean> multiOrTeamPkResult = new MutableLiveData<>();
    /**
     * Gets the same bean instance as multiOrTeamPkResult, so the gift box can decide between
     * sending gems and opening the box without depending on the PK bar's observer.
     */
    private final MutableLiveData<V6ConnectPk1570Bean> multiOrTeamPkToGiftBoxResult = new MutableLiveData<>();
    /**
     * register* 的订阅, onDestroy 时结束
     */
    private final CompositeDisposable receivers = new CompositeDisposable();

    public MutableLiveData<GiftPkBean> getGiftPkChange() {
        return giftPkChange;
    }

    public MutableLiveData<GiftPkDownTimeBean> getGiftPkDownTimeResult() {
        return giftPkDownTimeResult;
    }

    public MutableLiveData<V6ConnectPk1570Bean> getMultiOrTeamPkResult() {
        return multiOrTeamPkResult;
    }

    public MutableLiveData<V6ConnectPk1570Bean> getMultiOrTeamPkToGiftBoxResult() {
        return multiOrTeamPkToGiftBoxResult;
    }

    /**
     * 礼物大战 (1527)
     */
    public void registerReceive() {
        // observeOn(mainThread) is required because LiveData.setValue may only be called on the
        // main thread; without it a socket-thread emission would crash.
        receivers.add(TcpPipeBus.getInstance().toObservable(TYPEID_GIFT_PK, GiftPkBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<GiftPkBean>bindLifecycle())
                .subscribe(giftPkChange::setValue));
    }

    /**
     * Same pattern as registerReceive, but for the next-round countdown. Calling a register method
     * twice adds a second subscription, and both deliver every message.
     */
    public void registerReceiveGiftPkDownTime() {
        receivers.add(TcpPipeBus.getInstance().toObservable(TYPEID_GIFT_PK_DOWN_TIME, GiftPkDownTimeBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<GiftPkDownTimeBean>bindLifecycle())
                .subscribe(giftPkDownTimeResult::setValue));
    }

    /**
     * 多人/团队 PK (1570): PK 条和礼物盒都看它
     */
    public void registerReceiveMultiOrTeamPkV2() {
        receivers.add(TcpPipeBus.getInstance().toObservable(TYPEID_MULTI_OR_TEAM_PK, V6ConnectPk1570Bean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<V6ConnectPk1570Bean>bindLifecycle())
                .subscribe(bean -> {
                    // Both LiveData are set in this order on the main thread for every 1570
                    // message, so they always hold the same bean.
                    multiOrTeamPkResult.setValue(bean);
                    multiOrTeamPkToGiftBoxResult.setValue(bean);
                }));
    }

    /**
     * 开一场礼物大战
     */
    public void sendGiftPkV2(String content, String openType, String star) {
        // A gift PK is an ordinary open-PK request with the fixed command "pk_openGift".
        sendOpenPkOperation("pk_openGift", content, openType, star);
    }

    /**
     * 开一场 PK (t 为 PK 的命令)
     */
    public void sendOpenPkOperation(String t, String content, String openType, String star) {
        send(t, params(content, openType, star));
    }

    /**
     * 开一场组队 PK: type 0 为新开
     */
    public void sendStartGroupPkRequest(TeamPkParamBean param, int type, String content, String openType, boolean isDuck, String star) {
        try {
            // JSONObject.put returns the same object, so the shared content/openType/star body is
            // extended in place with tm, type and isDuck sent as 1 or 0. If a put throws, nothing
            // is sent and the error is only logged.
            send("pk_openGroup", params(content, openType, star)
                    .put("tm", param.getTm())
                    .put("type", type)
                    .put("isDuck", isDuck ? 1 : 0));
        } catch (JSONException e) {
            LogUtils.e(TAG, "pk_openGroup: " + e.getMessage());
        }
    }

    public void pauseOrRestart(boolean isPause) {
        try {
            // The server receives pause=1 to pause and pause=0 to restart.
            send("pk_pause", new JSONObject().put("pause", isPause ? 1 : 0));
        } catch (JSONException e) {
            LogUtils.e(TAG, "pk_pause: " + e.getMessage());
        }
    }

    /**
     * 房间的 PK 层关了: 不再收 PK 消息
     */
    public void onDestroy() {
        // clear() disposes every subscription but leaves the container usable, so the register
        // methods can be called again afterwards. dispose() would reject later additions.
        receivers.clear();
    }

    /**
     * If a put throws, the error is logged and the object is still returned with whatever keys
     * were set before the failure, so callers always get a non-null body.
     */
    private static JSONObject params(String content, String openType, String star) {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content).put("openType", openType).put("star", star);
        } catch (JSONException e) {
            LogUtils.e(TAG, "params: " + e.getMessage());
        }
        return json;
    }

    /**
     * 失败时提示服务器的话
     */
    private void send(String t, JSONObject content) {
        // The command goes out over the shared socket pipe. The reply is handled on the main
        // thread so the toast can be shown.
        TcpPipeBus.getInstance().sendTcpCmd(new PkCommandConverter(t, content))
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<TcpResponse>bindLifecycle())
                .subscribe(response -> {
                    JSONObject answer = new JSONObject(response.getContent());
                    // "001" is the only flag treated as success. Any other flag, including a
                    // missing one that optString returns as "", shows the reply's content text to
                    // the user.
                    if (!"001".equals(answer.optString("flag"))) {
                        ToastUtils.showToast(answer.optString("content"));
                    }
                }, throwable -> LogUtils.e(TAG, t + ": " + throwable));
    }
}

/*
 * Keeps the room's connect queue and the anchor's recent invitees in LiveData, driven by socket
 * commands and pushes. On creation it asks once for the current seats and once for the queue, and
 * it listens for 1322 pushes that carry a whole new queue. Each queue command goes through send,
 * and a successful answer's list replaces the queue through updateQueue. updateQueue also derives
 * the user's own flag and republishes the merged list. The recent-invite list is fetched
 * separately and merged after the queue, so callSequenceList is rebuilt after every change to
 * either list.
 */
package cn.v6.callv2.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.v6.callv2.bean.V6ConnectSeatUserInfo;
import cn.v6.callv2.converter.ConnectQueueConverter;
import cn.v6.callv2.converter.ConnectSeatConverter;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 房间的麦序: 正在视频连麦的用户 (建好即向房间要一次麦位), 以及排麦、连麦中和被主播邀请的用户,
 * 主播最近邀请过的人; 主播抱麦、结束连麦、邀请和取消邀请. 麦序有变化时房间收到整个麦序.
 */
public class MaiXuListViewModel extends BaseViewModel {

    private static final String TAG = "MaiXuListViewModel";

    /**
     * 房间的麦序有变化 (typeID 选定的, 代码里没有给出)
     */
    public static final int TYPEID_CALL_SEQUENCE = 1322;

    /**
     * Holds the seat holders from the seat "info" answer, each carrying only a uid.
     */
    private final MutableLiveData<List<V6ConnectSeatUserInfo>> connectUserList = new MutableLiveData<>();
    /**
     * 麦序 (type 0) 之后接着最近邀请 (type 1)
     */
    private final MutableLiveData<List<V6ConnectSeatUserInfo>> callSequenceList = new MutableLiveData<>();
    /**
     * 当前用户在麦序里的状态: "0" 排麦, "1" 连麦中, "-1" 被邀请, 不在麦序里为空
     */
    private final MutableLiveData<String> headViewState = new MutableLiveData<>();
    private final MutableLiveData<List<V6ConnectSeatUserInfo>> latelyInviteList = new MutableLiveData<>();
    /**
     * 点了申请连麦 (TYPE_LIAN_MAI), 由房间发起连麦
     */
    private final MutableLiveData<Integer> onClickApplyCall = new MutableLiveData<>();
    /**
     * Holds the last queue received. Each answer or push replaces it rather than merging into it,
     * so publishSequence can rebuild the combined list from it.
     */
    private List<V6ConnectSeatUserInfo> queue = new ArrayList<>();

    public MaiXuListViewModel() {
        // Requests the seats; its answer goes to onSeats, not to the queue.
        TcpPipeBus.getInstance().sendTcpCmd(new ConnectSeatConverter("info"))
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<TcpResponse>bindLifecycle())
                .subscribe(this::onSeats, throwable -> LogUtils.e(TAG, "info: " + throwable));
        // Each 1322 push holds the full queue under "list", so it replaces the current queue the
        // same way a command answer does.
        TcpPipeBus.getInstance().filterObservable(Collections.singletonList(TYPEID_CALL_SEQUENCE))
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<RemoteMsgReceiver>bindLifecycle())
                .subscribe(receiver -> updateQueue(parseList(new JSONObject(receiver.getMsg()))),
                        throwable -> LogUtils.e(TAG, "queue: " + throwable));
        connectCallSequenceList();
    }

    /**
     * 向房间要一次麦序 (建好时要过; 在房间的 socket 建好以前建的, 那次没有回答)
     */
    public void connectCallSequenceList() {
        // If the answer has no "list", it parses to an empty queue, which also clears the user's
        // own state.
        send(new ConnectQueueConverter("list", null, null), content -> updateQueue(parseList(content)));
    }

    public MutableLiveData<List<V6ConnectSeatUserInfo>> getConnectUserList() {
        return connectUserList;
    }

    public MutableLiveData<List<V6ConnectSeatUserInfo>> getCallSequenceList() {
        return callSequenceList;
    }

    public MutableLiveData<String> getHeadViewState() {
        return headViewState;
    }

    public MutableLiveData<List<V6ConnectSeatUserInfo>> getLatelyInviteList() {
        return latelyInviteList;
    }

    public MutableLiveData<Integer> getOnClickApplyCall() {
        return onClickApplyCall;
    }

    /**
     * 主播最近邀请过的人
     */
    public void connectLatelyInviteList() {
        // The invite list is stored first because publishSequence reads it back from this LiveData
        // when merging.
        send(new ConnectQueueConverter("lately_invite", null, null), content -> {
            latelyInviteList.setValue(parseList(content));
            publishSequence();
        });
    }

    /**
     * 观众申请连麦 (排麦), veil 为选的面纱, 可以为空
     */
    public void applyLianMai(String veil) {
        send(new ConnectQueueConverter("apply", "veil", veil), content -> updateQueue(parseList(content)));
    }

    /**
     * 主播抱麦: 排麦的用户开始连麦
     */
    public void connectOwnerAgreeLianMai(String uid) {
        send(new ConnectQueueConverter("agree", "uid", uid), content -> updateQueue(parseList(content)));
    }

    /**
     * 结束 uid 的连麦或排麦 (主播, 或用户自己)
     */
    public void endLianMai(String uid) {
        send(new ConnectQueueConverter("end", "uid", uid), content -> updateQueue(parseList(content)));
    }

    /**
     * 主播邀请房间号为 rid 的用户连麦
     */
    public void getCallUserInfo(String rid) {
        send(new ConnectQueueConverter("invite", "rid", rid), content -> updateQueue(parseList(content)));
    }

    /**
     * 主播取消还没有回应的邀请
     */
    public void cancelInvitationLianMai(V6ConnectSeatUserInfo user) {
        send(new ConnectQueueConverter("cancel_invite", "uid", user.getUid()), content -> updateQueue(parseList(content)));
    }

    /**
     * The loop does not stop at a match, so if the login uid appears twice the later entry's flag
     * wins. When there is no match, null is published.
     */
    private void updateQueue(List<V6ConnectSeatUserInfo> list) {
        queue = list;
        String state = null;
        for (V6ConnectSeatUserInfo user : list) {
            if (TextUtils.equals(user.getUid(), UserInfoUtils.getLoginUID())) {
                state = user.getFlag();
            }
        }
        headViewState.setValue(state);
        publishSequence();
    }

    private void publishSequence() {
        // The queue comes first and the invites follow: a queue of 2 and 3 recent invites publish
        // a 5-item list with the queue at indexes 0 and 1. Before any invite fetch, only the queue
        // is published.
        List<V6ConnectSeatUserInfo> all = new ArrayList<>(queue);
        if (latelyInviteList.getValue() != null) {
            all.addAll(latelyInviteList.getValue());
        }
        callSequenceList.setValue(all);
    }

    private static List<V6ConnectSeatUserInfo> parseList(JSONObject content) {
        JSONArray list = content.optJSONArray("list");
        // A missing "list" array, or a parse that yields null, gives a new empty list, so callers
        // can iterate without null checks.
        List<V6ConnectSeatUserInfo> users = list == null ? null
                : JsonParseUtils.json2List(list.toString(), new TypeToken<List<V6ConnectSeatUserInfo>>() { }.getType());
        return users == null ? new ArrayList<>() : users;
    }

    private void send(ConnectQueueConverter converter, ContentHandler handler) {
        TcpPipeBus.getInstance().sendTcpCmd(converter)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<TcpResponse>bindLifecycle())
                .subscribe(response -> {
                    // Success needs flag "001" and a content object. Anything else shows the
                    // answer's content string as a toast and leaves the state unchanged.
                    JSONObject answer = new JSONObject(response.getContent());
                    JSONObject content = answer.optJSONObject("content");
                    if ("001".equals(answer.optString("flag")) && content != null) {
                        handler.handle(content);
                    } else {
                        ToastUtils.showToast(answer.optString("content"));
                    }
                }, throwable -> LogUtils.e(TAG, "connect_queue: " + throwable));
    }

    /**
     * The handler may throw so that JSON errors inside it reach the subscribe error consumer and
     * are logged.
     */
    private interface ContentHandler {
        void handle(JSONObject content) throws Exception;
    }

    /** 麦位 {"seats":[{"uid":..},..]} */
    private void onSeats(TcpResponse response) throws Exception {
        JSONObject answer = new JSONObject(response.getContent());
        JSONObject content = answer.optJSONObject("content");
        // A failed answer is only logged, and connectUserList keeps its earlier value.
        if (!"001".equals(answer.optString("flag")) || content == null) {
            LogUtils.e(TAG, "connect_seat: " + answer.optString("content"));
            return;
        }
        JSONArray seats = content.optJSONArray("seats");
        List<V6ConnectSeatUserInfo> users = new ArrayList<>();
        // A missing seats array posts an empty list, and each seat keeps only its uid.
        for (int i = 0; seats != null && i < seats.length(); i++) {
            users.add(new V6ConnectSeatUserInfo(seats.getJSONObject(i).optString("uid")));
        }
        connectUserList.setValue(users);
    }
}

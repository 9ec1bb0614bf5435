/*
 * Keeps the seat list for a multi-seat room and a countdown value per uid, both guarded by the
 * instance lock because every public method is synchronized. setCallUsers rebuilds callBeans from
 * scratch: it fills seatCount empty seats (uid "0"), then puts each user at the position seatIndex
 * gives. seatIndex uses the map from setSeatIndexMap when one is set, otherwise seat number minus
 * one. getResetCallBean stamps each occupied seat's user with the countdown stored by
 * updateLoveCountDown and returns a copy of the list. setSequenceFlag must come before
 * setCallUsers, since empty seats copy the flag-derived state when they are built.
 */
package com.v6.room.usecase;

import android.text.TextUtils;

import com.common.base.model.usecase.BaseUseCase;
import com.v6.room.bean.LoveCountDownBean;
import com.v6.room.bean.MultiCallBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 相亲视频房的麦位: 房间最新的一份麦上用户按麦位(seat, 从 1 起)排好, 空麦位的用户 uid 为 "0";
 * 麦上用户的交友倒计时(3379, 按 uid 记结束时间). 同一进程里只有一个实例(UseCaseFlyweightFactory),
 * 房间页写入, 模板页读取.
 */
public class RoomMultiUseCase extends BaseUseCase {

    /**
     * Index is a display position, not a seat number, when a seat index map is set.
     */
    private final List<MultiCallBean> callBeans = new ArrayList<>();
    /**
     * Raw countdown per uid; getResetCallBean reads a missing uid as "0".
     */
    private final Map<String, String> loveCountDowns = new HashMap<>();
    /** 模板页自己的麦位排法 (seat 到位置, 如七人房的 seatIndexMap) 和交来它的模板页; 没有时麦位 N 在第 N-1 位 */
    private Map<String, Integer> seatIndexMap;
    /**
     * onClean drops the map only for this holder, so other pages cleaning up leave it in place.
     */
    private String seatIndexHolderId;
    /** 登录用户在麦序里的 flag ("1" 排麦中, "2" 在麦上; 不在麦序里 "0") */
    private String sequenceFlag = "0";

    /**
     * 模板页 holderId 交来它的麦位排法, 它清理时 (onClean) 收回
     */
    public synchronized void setSeatIndexMap(String holderId, Map<String, Integer> seatIndexMap) {
        this.seatIndexHolderId = holderId;
        this.seatIndexMap = seatIndexMap;
    }

    @Override
    public synchronized void onClean(String holderId) {
        // holderId must be non-null; a null stored holder simply never matches.
        if (holderId.equals(seatIndexHolderId)) {
            seatIndexHolderId = null;
            seatIndexMap = null;
        }
    }

    public synchronized void setSequenceFlag(String flag) {
        sequenceFlag = flag;
    }

    /**
     * 换成房间最新的麦位: users 按各自的 seat 放进 seatCount 个麦位 (按模板页的排法), 其余为空麦位;
     * 空麦位的连麦状态是登录用户自己的: 在 users 里 "2" 已经上麦, 麦序里排着 "1" 已经排麦, 都不是 "0"
     */
    public synchronized void setCallUsers(List<MultiUserBean> users, int seatCount) {
        callBeans.clear();
        // Empty seats show "1" only while queued, and the loop raises it to "2" if the login uid
        // is among users. Example: flag "2" with the login uid absent from users gives "0".
        String callState = "1".equals(sequenceFlag) ? "1" : "0";
        for (MultiUserBean user : users == null ? new ArrayList<MultiUserBean>() : users) {
            callState = UserInfoUtils.getLoginUID().equals(user.getUid()) ? "2" : callState;
        }
        for (int i = 0; i < seatCount; i++) {
            MultiUserBean empty = new MultiUserBean();
            empty.setUid("0");
            empty.setSeat(String.valueOf(i + 1));
            MultiCallBean callBean = new MultiCallBean();
            callBean.setMultiUserBean(empty);
            callBean.setUid("0");
            callBean.setCallState(callState);
            callBeans.add(callBean);
        }
        if (users == null) {
            return;
        }
        for (MultiUserBean user : users) {
            int position = seatIndex(user.getSeat());
            // Drops positions outside 0..seatCount-1, unparsable or unmapped seats, and empty or
            // "0" uids; a later user at the same position overwrites an earlier one.
            if (position < 0 || position >= seatCount || TextUtils.isEmpty(user.getUid()) || "0".equals(user.getUid())) {
                continue;
            }
            MultiCallBean callBean = callBeans.get(position);
            callBean.setMultiUserBean(user);
            callBean.setUid(user.getUid());
            callBean.setCallState("2");
        }
    }

    private int seatIndex(String seat) {
        if (seatIndexMap != null) {
            // With a map, seats missing from it give -1 instead of falling back to numeric order.
            return seatIndexMap.containsKey(seat) ? seatIndexMap.get(seat) : -1;
        }
        try {
            // Example: seat "3" goes to position 2.
            return Integer.parseInt(seat) - 1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public synchronized List<MultiCallBean> getCallBeans() {
        // Live list, cleared and refilled by the next setCallUsers.
        return callBeans;
    }

    /**
     * 麦位的一份新列表(各麦位同一个对象), 麦上用户带上自己的交友倒计时
     */
    public synchronized List<MultiCallBean> getResetCallBean() {
        for (MultiCallBean callBean : callBeans) {
            MultiUserBean user = callBean.getMultiUserBean();
            if (user == null || "0".equals(user.getUid())) {
                continue;
            }
            // Changes the shared user object, so the countdown also stays on the bean inside
            // callBeans; the new list holds the same beans.
            MultiUserBean.ExtensionBean extension = user.getExtension() == null ? new MultiUserBean.ExtensionBean() : user.getExtension();
            extension.setDuration(loveCountDowns.containsKey(user.getUid()) ? loveCountDowns.get(user.getUid()) : "0");
            user.setExtension(extension);
        }
        return new ArrayList<>(callBeans);
    }

    public synchronized void updateLoveCountDown(LoveCountDownBean bean) {
        LoveCountDownBean.Content content = bean.getContent();
        // Entries with an empty uid are ignored; a repeated uid replaces its earlier duration.
        if (!TextUtils.isEmpty(content.getUid())) {
            loveCountDowns.put(content.getUid(), content.getDuration());
        }
    }

    /**
     * uid 的倒计时结束了
     */
    public synchronized void changeLoveCountDown(String uid) {
        loveCountDowns.remove(uid);
    }

    public synchronized void cleanAllLoveCountDown() {
        loveCountDowns.clear();
    }

    /**
     * 真心话大冒险依次点亮的麦位: 有人的麦位, 按麦位顺序
     */
    public synchronized List<Integer> getFinalShineList() {
        List<Integer> shine = new ArrayList<>();
        for (int i = 0; i < callBeans.size(); i++) {
            MultiUserBean user = callBeans.get(i).getMultiUserBean();
            if (user != null && !"0".equals(user.getUid())) {
                // Records list positions, so with a seat map these follow the page layout, not
                // seat numbers.
                shine.add(i);
            }
        }
        return shine;
    }
}

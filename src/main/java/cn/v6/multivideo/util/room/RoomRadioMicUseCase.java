/*
 * Keeps the room's latest mic list plus two side lists, charm values and seat naming, and answers
 * queries about them. setMicList replaces the whole mic list under a lock on allMicList. Every
 * read goes through getAllMIClist, which copies the list under the same lock, so filters and
 * lookups work on a snapshot. Entries are told apart only by flag. The charm and seat-name lists
 * are not locked and are handed out by reference.
 */
package cn.v6.multivideo.util.room;

import com.v6.room.bean.MicRoomNameBean;
import android.text.TextUtils;

import com.common.base.model.usecase.BaseUseCase;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.v6.garnetro.v6library.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.bean.RadioUser;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.sixroom.sglistmodule.bean.CharmRankBean;

/**
 * 语音房的麦序: 房间最新的一份麦序(麦上的 flag "2", 排麦中的 flag "1"),
 * 以及当前登录用户在其中的位置. 同一进程里只有一个实例(UseCaseFlyweightFactory),
 * RadioMicViewModel 解析进来, 房间页读取.
 */
public class RoomRadioMicUseCase extends BaseUseCase {

    public static final String FLAG_APPLYING = "1";
    public static final String FLAG_ONLINE = "2";

    /**
     * Guarded by its own monitor; callers only ever receive copies, not this list.
     */
    private final List<RadioMICListBean.RadioMICContentBean> allMicList = new ArrayList<>();
    /**
     * 麦上用户的魅力值
     */
    private final List<CharmRankBean> charmRankBeanList = new ArrayList<>();
    /**
     * 麦位的冠名
     */
    private final ArrayList<MicRoomNameBean> roomNameSeatInfoBeanList = new ArrayList<>();

    /**
     * 进一个房间时从空的麦序开始
     */
    public void onInit() {
        synchronized (allMicList) {
            allMicList.clear();
        }
    }

    /**
     * 换成房间最新的麦序
     */
    public void setMicList(RadioMICListBean radioMICListBean) {
        synchronized (allMicList) {
            allMicList.clear();
            // A null bean or null content leaves the list empty rather than keeping the old
            // entries.
            if (radioMICListBean != null && radioMICListBean.getContent() != null) {
                allMicList.addAll(radioMICListBean.getContent());
            }
        }
    }

    public List<RadioMICListBean.RadioMICContentBean> getAllMIClist() {
        synchronized (allMicList) {
            // The copy lets callers iterate or modify it without holding the lock and without
            // seeing a later setMicList.
            return new ArrayList<>(allMicList);
        }
    }

    private List<RadioMICListBean.RadioMICContentBean> withFlag(String flag) {
        List<RadioMICListBean.RadioMICContentBean> list = new ArrayList<>();
        for (RadioMICListBean.RadioMICContentBean bean : getAllMIClist()) {
            // equals is called on the flag argument, so an entry with a null flag is skipped
            // rather than throwing.
            if (flag.equals(bean.getFlag())) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 麦上的用户
     */
    public List<RadioMICListBean.RadioMICContentBean> getRealOnLineList() {
        return withFlag(FLAG_ONLINE);
    }

    /**
     * 麦上的用户, 按资料卡和礼物盒收礼人的样子 (RadioUser)
     */
    public List<RadioUser> getConvertOnLineList() {
        List<RadioUser> users = new ArrayList<>();
        // Each RadioUser is a new object; alias maps to uname, picuser to userpic and seat to
        // micSeat.
        for (RadioMICListBean.RadioMICContentBean bean : getRealOnLineList()) {
            RadioUser user = new RadioUser();
            user.setUid(bean.getUid());
            user.setUname(bean.getAlias());
            user.setUserpic(bean.getPicuser());
            user.setMicSeat(bean.getSeat());
            user.setRid(bean.getRid());
            users.add(user);
        }
        return users;
    }

    /**
     * 排麦中的用户
     */
    public List<RadioMICListBean.RadioMICContentBean> getApplyingMIClist() {
        return withFlag(FLAG_APPLYING);
    }

    /**
     * 当前登录用户在麦序里的一项(麦上或排麦中), 不在时为空
     */
    public RadioMICListBean.RadioMICContentBean getMyselfMICBean() {
        String loginUid = UserInfoUtils.getLoginUID();
        // Without this check, an empty login uid could match entries whose uid is also empty.
        if (TextUtils.isEmpty(loginUid)) {
            return null;
        }
        for (RadioMICListBean.RadioMICContentBean bean : getAllMIClist()) {
            // The first entry with the login uid is returned whatever its flag. So if a user
            // appears twice, isMyselfOnMic and mySelfIsApplying judge only by that first entry.
            if (loginUid.equals(bean.getUid())) {
                return bean;
            }
        }
        return null;
    }

    public boolean isMyselfOnMic() {
        RadioMICListBean.RadioMICContentBean bean = getMyselfMICBean();
        return bean != null && FLAG_ONLINE.equals(bean.getFlag());
    }

    /**
     * 当前登录用户在麦上
     */
    public boolean isOwnExitsForList() {
        return isMyselfOnMic();
    }

    /**
     * 当前登录用户在排麦
     */
    public boolean mySelfIsApplying() {
        RadioMICListBean.RadioMICContentBean bean = getMyselfMICBean();
        return bean != null && FLAG_APPLYING.equals(bean.getFlag());
    }

    public boolean isOwnExitsForApplyList() {
        return mySelfIsApplying();
    }

    /**
     * 麦上用户的 uid; 返回新的集合, 调用方可以往里加
     */
    public Set<String> getMicUidList() {
        // LinkedHashSet keeps the mic order and drops duplicate uids.
        Set<String> uids = new LinkedHashSet<>();
        for (RadioMICListBean.RadioMICContentBean bean : getRealOnLineList()) {
            uids.add(bean.getUid());
        }
        return uids;
    }

    /**
     * uid 所在的麦位号, 不在麦上时为空串
     */
    public String getUserSeat(String uid) {
        for (RadioMICListBean.RadioMICContentBean bean : getRealOnLineList()) {
            // TextUtils.equals tolerates null on either side, so a null uid matches an on-mic
            // entry whose uid is null.
            if (TextUtils.equals(uid, bean.getUid())) {
                return bean.getSeat();
            }
        }
        return "";
    }

    public List<CharmRankBean> getCharmRankBeanList() {
        // Returns the live list, so what the caller holds changes when setCharmRankBeanList or
        // clearGameStatus runs.
        return charmRankBeanList;
    }

    /**
     * 在原处换成新的魅力值: 房间页先把这份交给魅力榜 (InfoUseCase), 再更新它
     */
    public void setCharmRankBeanList(List<CharmRankBean> charmRankBeanList) {
        // Clearing and refilling keeps the same list object for earlier holders. The argument must
        // not be null, because addAll would throw after the list is already cleared.
        this.charmRankBeanList.clear();
        this.charmRankBeanList.addAll(charmRankBeanList);
    }

    /**
     * 玩法结束: 魅力值从头算
     */
    public void clearGameStatus() {
        charmRankBeanList.clear();
    }

    public ArrayList<MicRoomNameBean> getRoomNameSeatInfoBeanList() {
        return roomNameSeatInfoBeanList;
    }

    public void setRoomNameSeatInfoBeanList(List<MicRoomNameBean> list) {
        // Unlike setCharmRankBeanList, a null list here just empties the seat names.
        roomNameSeatInfoBeanList.clear();
        if (list != null) {
            roomNameSeatInfoBeanList.addAll(list);
        }
    }
}

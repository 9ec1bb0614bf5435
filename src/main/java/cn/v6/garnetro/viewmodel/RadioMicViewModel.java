/*
 * Keeps per-room mic state for a voice room and shares parsed data with a RoomRadioMicUseCase
 * obtained from the base class. parseMIClist stores the pushed mic list in the use case and
 * publishes its online list through micList. Charm updates and room-name seat lists are also
 * written to the use case first and then signalled through micCharmList or roomList, so readers of
 * the use case and LiveData observers see the same list. The other setters publish straight to
 * their LiveData or store plain fields such as rid, ruid and the watch mode.
 */
package cn.v6.garnetro.viewmodel;

import com.v6.room.bean.RoomNameInfoBean;
import com.v6.room.bean.MicRoomNameBean;
import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.sixroom.sglistmodule.bean.CharmRankBean;

import cn.v6.garnetro.v6library.bean.RadioMICListBean;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;

/**
 * 语音房的麦位数据(按 Activity 共享): 解析房间推来的麦序, 麦上用户给麦位页面显示.
 * 解析结果放在 RoomRadioMicUseCase 里, 房间页从同一个实例读取.
 */
public class RadioMicViewModel extends BaseViewModel {

    /**
     * Obtained once when the ViewModel is built; every mic-list, charm and seat-info read and
     * write in this class goes through it.
     */
    private final RoomRadioMicUseCase micUseCase = obtainUseCase(RoomRadioMicUseCase.class);

    /**
     * 麦上的用户, 麦位页面按它显示
     */
    private final MutableLiveData<List<RadioMICListBean.RadioMICContentBean>> micList = new MutableLiveData<>();
    /**
     * 不经房间 socket 的分发、直接交给房间页处理的麦序
     */
    private final MutableLiveData<RadioMICListBean> micListSync = new MutableLiveData<>();
    /**
     * 房间是否在 PK 模式, 没有结果时为空
     */
    private final MutableLiveData<Boolean> pkModeStatus = new MutableLiveData<>();

    /**
     * 最近一次麦序到达时是否在听音频流(rtmp)而不是连麦收听
     */
    private boolean audioRtmpMode;
    /**
     * 麦位的冠名列表刷新了
     */
    private final MutableLiveData<Integer> roomList = new MutableLiveData<>();
    /**
     * 麦上用户的魅力值
     */
    private final MutableLiveData<List<CharmRankBean>> micCharmList = new MutableLiveData<>();
    /**
     * 动态相亲房麦上用户的头像
     */
    private final MutableLiveData<List<RadioMICListBean.RadioMICContentBean>> dynamicHeadUrlList = new MutableLiveData<>();
    /**
     * 相亲玩法里的用户
     */
    private final MutableLiveData<List<RadioMICListBean.RadioMICContentBean>> loveGameUserList = new MutableLiveData<>();
    /**
     * 房间的冠名
     */
    private final MutableLiveData<MicRoomNameBean> roomNameBean = new MutableLiveData<>();
    private String mRid;
    private String mRuid;
    /**
     * 房间的收听方式: "1" 连麦收听, 其他为听音频流
     */
    private String voiceRoomWatchMode;

    public MutableLiveData<List<RadioMICListBean.RadioMICContentBean>> getMicList() {
        return micList;
    }

    public MutableLiveData<RadioMICListBean> getMicListSync() {
        return micListSync;
    }

    public MutableLiveData<Boolean> getPkModeStatus() {
        return pkModeStatus;
    }

    /**
     * 房间推来新的麦序: 记下, 麦上的用户交给麦位页面
     */
    public void parseMIClist(RadioMICListBean radioMICListBean, boolean isAudioMode) {
        // The mode is stored before the list is published, so a micList observer that calls
        // isAudioRtmpMode sees the mode that came with this list.
        audioRtmpMode = isAudioMode;
        // The use case is updated before setValue, so observers that query it, for example through
        // isSelfOnMic, already see the new list.
        micUseCase.setMicList(radioMICListBean);
        micList.setValue(micUseCase.getRealOnLineList());
    }

    public boolean isAudioRtmpMode() {
        return audioRtmpMode;
    }

    public boolean isSelfOnMic() {
        return micUseCase.isMyselfOnMic();
    }

    public MutableLiveData<Integer> getRoomList() {
        return roomList;
    }

    public MutableLiveData<List<CharmRankBean>> getMicCharmList() {
        return micCharmList;
    }

    public MutableLiveData<List<RadioMICListBean.RadioMICContentBean>> getDynamicHeadUrlList() {
        return dynamicHeadUrlList;
    }

    public MutableLiveData<List<RadioMICListBean.RadioMICContentBean>> getLoveGameUserList() {
        return loveGameUserList;
    }

    public void setMRid(String rid) {
        mRid = rid;
    }

    public void setMRuid(String ruid) {
        mRuid = ruid;
    }

    public String getMRid() {
        return mRid;
    }

    public String getMRuid() {
        return mRuid;
    }

    public void setVoiceRoomWatchMode(String voiceRoomWatchMode) {
        this.voiceRoomWatchMode = voiceRoomWatchMode;
    }

    public void setDynamicHeadUrlList(List<RadioMICListBean.RadioMICContentBean> headList) {
        dynamicHeadUrlList.setValue(headList);
    }

    /**
     * 房间推来的魅力值 (908: [{uid, name, headPic, charm}])
     */
    public void onGetMicCharmList(String content) {
        // An empty content string gives null here, which becomes an empty list, so observers get
        // an empty charm list instead of null.
        List<CharmRankBean> list = TextUtils.isEmpty(content) ? null
                : JsonParseUtils.json2List(content, new TypeToken<List<CharmRankBean>>() {}.getType());
        setCharmList(list == null ? new ArrayList<>() : list);
    }

    /**
     * 麦上的用户换了: 魅力榜按他们排, 已知的魅力值留着
     */
    public void onGetMicCharmList(List<RadioMICListBean.RadioMICContentBean> micUsers) {
        List<CharmRankBean> list = new ArrayList<>();
        // micUsers must not be null, and the result keeps the order of the mic users.
        for (RadioMICListBean.RadioMICContentBean user : micUsers) {
            CharmRankBean bean = new CharmRankBean();
            bean.setUid(user.getUid());
            bean.setName(user.getAlias());
            bean.setHeadPic(user.getPicuser());
            bean.setCharm("0");
            // The inner loop has no break, so if the known list holds a uid twice the later entry
            // wins; users with no match keep "0". Example: known [A:120] with mic users [A, B]
            // gives A:120 and B:0.
            for (CharmRankBean known : micUseCase.getCharmRankBeanList()) {
                if (TextUtils.equals(known.getUid(), user.getUid())) {
                    bean.setCharm(known.getCharm());
                }
            }
            list.add(bean);
        }
        setCharmList(list);
    }

    public void clearCharmList() {
        setCharmList(new ArrayList<>());
    }

    /**
     * The use case is written before the LiveData, so the next onGetMicCharmList(micUsers) call
     * takes its known charms from this list.
     */
    private void setCharmList(List<CharmRankBean> list) {
        micUseCase.setCharmRankBeanList(list);
        micCharmList.setValue(list);
    }

    public void clearLoveList() {
        // A fresh empty list rather than null, so observers can iterate without a null check.
        loveGameUserList.setValue(new ArrayList<>());
    }

    /**
     * 下麦后听众的播放器过多久再出声: 听音频流时等流追上(它比连麦慢约两秒), 连麦收听时马上
     */
    public long audiencePlayerDelayMilliSeconds() {
        // Example: mode "1" gives 0 ms; null or any other value gives 2000 ms.
        return "1".equals(voiceRoomWatchMode) ? 0L : 2000L;
    }

    public MutableLiveData<MicRoomNameBean> getRoomNameBean() {
        return roomNameBean;
    }

    public void setRoomNameInfoBean(RoomNameInfoBean roomNameInfoBean) {
        roomNameBean.setValue(roomNameInfoBean);
    }

    /**
     * 冠名人的 uid, 没有冠名时为空串
     */
    public String getRoomNameUid() {
        MicRoomNameBean bean = roomNameBean.getValue();
        // Returns an empty string when no name bean has been set or its uid is null, so callers
        // can compare the result without null checks.
        return bean == null || bean.getUid() == null ? "" : bean.getUid();
    }

    /**
     * 麦位的冠名 (个人房改成的电台按它显示麦位)
     */
    public List<MicRoomNameBean> getRoomNameSeatInfoBeanList() {
        return micUseCase.getRoomNameSeatInfoBeanList();
    }

    public void setRoomNameSeatInfoBeanList(List<MicRoomNameBean> seatInfoBeanList) {
        micUseCase.setRoomNameSeatInfoBeanList(seatInfoBeanList);
        // roomList carries no data. Setting 1 again still notifies observers, which then reread
        // getRoomNameSeatInfoBeanList, already holding the new list.
        roomList.setValue(1);
    }

    public void setLoveGameUserList(List<RadioMICListBean.RadioMICContentBean> users) {
        loveGameUserList.setValue(users);
    }
}

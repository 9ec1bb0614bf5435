package cn.v6.garnetro.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;

import java.util.List;

import cn.v6.garnetro.v6library.bean.RadioMICListBean;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;

/**
 * 语音房的麦位数据(按 Activity 共享): 解析房间推来的麦序, 麦上用户给麦位页面显示.
 * 解析结果放在 RoomRadioMicUseCase 里, 房间页从同一个实例读取.
 */
public class RadioMicViewModel extends BaseViewModel {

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
        audioRtmpMode = isAudioMode;
        micUseCase.setMicList(radioMICListBean);
        micList.setValue(micUseCase.getRealOnLineList());
    }

    public boolean isAudioRtmpMode() {
        return audioRtmpMode;
    }

    public boolean isSelfOnMic() {
        return micUseCase.isMyselfOnMic();
    }
}

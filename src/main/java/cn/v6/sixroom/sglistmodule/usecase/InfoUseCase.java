/*
 * Holds the room's current charm ranking list and serializes it to json each time it is read.
 */
package cn.v6.sixroom.sglistmodule.usecase;

import com.common.base.model.usecase.BaseUseCase;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixroom.sglistmodule.bean.CharmRankBean;

/**
 * 房间里当前的魅力榜: 语音房按麦上的礼物更新它, 粉丝排行榜页面读它
 */
public class InfoUseCase extends BaseUseCase {

    private List<CharmRankBean> charmRank = new ArrayList<>();

    /**
     * 语音房交来它麦序的魅力榜本身 (RoomRadioMicUseCase): 房间随后在原处更新它, 这里读到的总是最新的
     */
    public void setCharmRank(List<CharmRankBean> charmRank) {
        // Null becomes an empty list, so getCharmRank never serializes null.
        this.charmRank = charmRank == null ? new ArrayList<>() : charmRank;
    }

    /**
     * 魅力榜的 json
     */
    public String getCharmRank() {
        // Serialized on every call from the list as it is at that moment; an empty list gives
        // "[]".
        return new Gson().toJson(charmRank);
    }
}

/*
 * View callbacks for a room ranking: the VoiceRoomRankUserBean list, an empty view, loading
 * toggles, and errors by code and message or by index.
 */
package cn.v6.voicechat.mvp.interfaces;

import cn.v6.voicechat.bean.VoiceRoomRankUserBean;

import java.util.List;

public interface VoiceRoomRankViewable {

    void handleRoomRank(List<VoiceRoomRankUserBean> list);
    void handleErrorInfo(String code, String msg);
    void error(int index);
    void showLoding();
    void hideLoding();
    void showEmptyView();

}

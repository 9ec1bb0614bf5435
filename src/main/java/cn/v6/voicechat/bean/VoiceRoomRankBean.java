/*
 * Holds a rank7 list of VoiceRoomRankUserBean. Its setter is private, so other classes can only
 * read the list.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;
import java.util.List;

public class VoiceRoomRankBean implements Serializable {

    private List<VoiceRoomRankUserBean> rank7;

    public List<VoiceRoomRankUserBean> getRank7() {
        return rank7;
    }
    private void setRank7(List<VoiceRoomRankUserBean> rank7) {
        this.rank7 = rank7;
    }

}

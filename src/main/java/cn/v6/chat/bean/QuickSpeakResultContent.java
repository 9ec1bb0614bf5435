/*
 * Serializable holder for a list of quick-speak entries and a show-type code, with plain getters
 * and setters. showType is a boxed Integer, so it can be null.
 */
package cn.v6.chat.bean;

import com.v6.room.bean.QuickSpeakBean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间的快捷发言: 几句可以一点就发的话; showType 为 1 时点了一句后整条隐藏
 */
public class QuickSpeakResultContent implements Serializable {

    private List<QuickSpeakBean> msg;

    private Integer showType;

    public List<QuickSpeakBean> getMsg() {
        return msg;
    }

    public void setMsg(List<QuickSpeakBean> msg) {
        this.msg = msg;
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }
}

/*
 * An immutable row model for the talent square list. type says which of the other fields the row
 * uses, and the constructor does not check that the matching field is set.
 */
package cn.v6.garnetro.talent.bean;

import java.util.List;

/**
 * 才艺广场列表的一行: type 1 前三名 (top3), 2 一位主播 (item), 3 横幅 (banner), 4 空
 */
public class AssembleTalentSquareListData {

    private final int type;
    private final SquareListDataBean item;
    private final List<SquareListDataBean> top3;
    private final TalentSquareInitData banner;

    public AssembleTalentSquareListData(int type, SquareListDataBean item, List<SquareListDataBean> top3, TalentSquareInitData banner) {
        this.type = type;
        this.item = item;
        this.top3 = top3;
        this.banner = banner;
    }

    public int getType() {
        return type;
    }

    public SquareListDataBean getItem() {
        return item;
    }

    public List<SquareListDataBean> getTop3() {
        return top3;
    }

    public TalentSquareInitData getBanner() {
        return banner;
    }
}

/*
 * One page of the talent square response: the anchor list, the banner and the paging numbers. The
 * grouped display rows sit in a transient field, so serializing the bean drops them and they must
 * be rebuilt afterwards.
 */
package cn.v6.garnetro.talent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 才艺广场的一页: 主播, 第几页和共几页, 横幅; 按显示的行组好的数据 (assembleTalentSquareListData) 由 view model 填
 */
public class TalentSquareBean implements Serializable {

    private List<SquareListDataBean> list;
    private TalentSquareInitData banner;
    private int page;
    private int pageCount;
    private transient List<AssembleTalentSquareListData> assembleTalentSquareListData;

    public List<SquareListDataBean> getList() {
        return list;
    }

    /** 热门/人气列表读这一页的主播为 content */
    public List<SquareListDataBean> getContent() {
        return list;
    }

    public int getPage() {
        return page;
    }

    /**
     * An int, so a page count that was never set reads as 0.
     */
    public int getPageCount() {
        return pageCount;
    }

    public TalentSquareInitData getBanner() {
        return banner;
    }

    public List<AssembleTalentSquareListData> getAssembleTalentSquareListData() {
        return assembleTalentSquareListData;
    }

    public void setAssembleTalentSquareListData(List<AssembleTalentSquareListData> assembleTalentSquareListData) {
        this.assembleTalentSquareListData = assembleTalentSquareListData;
    }
}

/*
 * Read-only page of SubLiveListBean entries. An unset count reads 0 and an unset list reads null.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 主播的才艺列表的一页: itemCount 为才艺总数
 */
public class TalentListBean {
    private int itemCount;
    private List<SubLiveListBean> liveBeanData;

    public int getItemCount() {
        return itemCount;
    }

    public List<SubLiveListBean> getLiveBeanData() {
        return liveBeanData;
    }
}

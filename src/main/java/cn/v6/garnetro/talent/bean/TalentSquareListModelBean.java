/*
 * An immutable message pairing a list type with the number of items on that list's first page.
 */
package cn.v6.garnetro.talent.bean;

/**
 * 才艺广场两个列表 (type 0 热门, 1 人气) 之间的消息: 列表报它第一页的条数 (itemCount), 广场请它换一批
 */
public class TalentSquareListModelBean {

    private final int itemCount;
    private final int type;

    public TalentSquareListModelBean(int itemCount, int type) {
        this.itemCount = itemCount;
        this.type = type;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getType() {
        return type;
    }
}

/*
 * One gift category: the gifts of the type, its tag and display name, and giftFolds, a list of
 * gift groups. typeGiftList, tag and tagName have setters, but giftFolds has only a getter, so
 * nothing in this class fills it.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 礼物分类
 */
public class WrapGiftType {

    private List<Gift> typeGiftList;
    private String tag;
    private String tagName;
    private List<List<Gift>> giftFolds;

    public List<Gift> getTypeGiftList() {
        return typeGiftList;
    }

    public void setTypeGiftList(List<Gift> typeGiftList) {
        this.typeGiftList = typeGiftList;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<List<Gift>> getGiftFolds() {
        return giftFolds;
    }
}

package cn.v6.multivideo.bean;

/**
 * One row of the video-date PK list: its kind and the room (or, for a title, its extra text).
 */
public class MultiPkListInfo {

    private final MultiPkItemType type;
    private final MultiPkBean itemBean;

    public MultiPkListInfo(MultiPkItemType type, MultiPkBean itemBean) {
        this.type = type;
        this.itemBean = itemBean;
    }

    public MultiPkItemType getType() {
        return type;
    }

    public MultiPkBean getItemBean() {
        return itemBean;
    }
}

/*
 * Describes one selectable option with an id, a display title, and an optional price and tag. The
 * two-argument constructor sets only id and title, so price and tag stay null.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 福利/设置的可选项: 价格与标签
 */
public class DataItem implements Serializable {
    private String id;
    private String title;
    /**
     * Price is a boxed Integer and may be null, so unboxing it without a check throws
     * NullPointerException.
     */
    private Integer price;
    private String tag;

    public DataItem() {
    }

    public DataItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

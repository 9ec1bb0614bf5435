/*
 * Holds only an int type for one recipient group in group-send selection; it reads 0 until set.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群发选人的一组数据
 */
public class GroupMessagingListBean implements Serializable {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * A row of the attention list: type plus a left and a right SmallVideoBean, so one row can hold
 * two videos. All three are set once by the constructor and have no setters.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 关注列表项
 */
public class WrapAttentionBean {

    private int type;
    private SmallVideoBean smallVideoBean;
    private SmallVideoBean rightSmallVideoBean;

    public WrapAttentionBean(int type, SmallVideoBean smallVideoBean, SmallVideoBean rightSmallVideoBean) {
        this.type = type;
        this.smallVideoBean = smallVideoBean;
        this.rightSmallVideoBean = rightSmallVideoBean;
    }

    public int getType() {
        return type;
    }

    public SmallVideoBean getSmallVideoBean() {
        return smallVideoBean;
    }

    public SmallVideoBean getRightSmallVideoBean() {
        return rightSmallVideoBean;
    }
}

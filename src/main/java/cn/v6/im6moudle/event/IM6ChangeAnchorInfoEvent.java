/*
 * Bus event that carries an AnchorGroupInfoBean set after construction through the setter. The
 * getter returns null until the setter has been called.
 */
package cn.v6.im6moudle.event;

import cn.v6.garnetro.v6library.bean.AnchorGroupInfoBean;

import com.common.bus.BaseEvent;

public class IM6ChangeAnchorInfoEvent extends BaseEvent {


    private AnchorGroupInfoBean mAchorGroupInfoBean;

    public AnchorGroupInfoBean getmAchorGroupInfoBean() {
        return mAchorGroupInfoBean;
    }

    public void setmAchorGroupInfoBean(AnchorGroupInfoBean mAchorGroupInfoBean) {
        this.mAchorGroupInfoBean = mAchorGroupInfoBean;
    }
}

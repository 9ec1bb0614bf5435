package cn.v6.garnetro.v6library.event;

import cn.v6.garnetro.v6library.bean.UserBean;
import com.common.bus.BaseEvent;

/**
 * 页面生命周期变化通知, data 为状态
 */
public class ActivityEvent extends BaseEvent {

    private UserBean data;

    public UserBean getData() {
        return data;
    }
}

package cn.v6.garnetro.v6library.event;

import cn.v6.garnetro.v6library.bean.AppUpdateBean;
import com.common.bus.BaseEvent;

/**
 * 发现新版本
 */
public class AppUpdateEvent extends BaseEvent {

    private AppUpdateBean updateBean;

    public AppUpdateBean getUpdateBean() {
        return updateBean;
    }
}

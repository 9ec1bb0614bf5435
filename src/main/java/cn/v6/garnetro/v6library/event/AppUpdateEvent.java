/*
 * Immutable bus event wrapping the AppUpdateBean that describes the new version.
 */
package cn.v6.garnetro.v6library.event;

import cn.v6.garnetro.v6library.bean.AppUpdateBean;
import com.common.bus.BaseEvent;

/**
 * 发现新版本
 */
public class AppUpdateEvent extends BaseEvent {

    private final AppUpdateBean updateBean;

    public AppUpdateEvent(AppUpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    public AppUpdateBean getUpdateBean() {
        return updateBean;
    }
}

/*
 * Announces that the global configuration changed and hands receivers the ConfigureInfoBean
 * reference exactly as it was given to the constructor.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;

/**
 * 全局配置已更新
 */
public class ConfigureInfoUpdateEvent extends BaseEvent {

    private final ConfigureInfoBean configureInfoBean;

    public ConfigureInfoUpdateEvent(ConfigureInfoBean configureInfoBean) {
        this.configureInfoBean = configureInfoBean;
    }

    public ConfigureInfoBean getConfigureInfoBean() {
        return configureInfoBean;
    }
}

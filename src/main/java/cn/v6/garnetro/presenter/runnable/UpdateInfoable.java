/*
 * Receives the configuration request result: the parsed bean, or an integer network code on
 * failure.
 */
package cn.v6.garnetro.presenter.runnable;

import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;

/**
 * 客户端配置（getInfo）请求结果的接收方
 */
public interface UpdateInfoable {

    void updateInfoSuccess(ConfigureInfoBean configureInfoBean);

    void updateInfoFailed(int netResultCode);
}

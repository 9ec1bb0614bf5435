/*
 * ARouter service that checks for an app update through a partner channel.
 */
package cn.v6.api.third;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务: 合作渠道的版本更新检查
 */
public interface ThirdCheckUpdateService extends IProvider {
    void checkUpdate(Activity activity);
}

/*
 * ARouter service that handles a partner channel ending its cooperation.
 */
package cn.v6.api.third;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务: 合作渠道结束合作时的处理
 */
public interface ThirdCooperationEndsService extends IProvider {
    void cooperationEnds(Activity activity);
}

package cn.v6.api.base;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务的基类: 使用者不再需要时调用 onDestroy 释放
 */
public interface BaseService extends IProvider {
    void onDestroy();
}

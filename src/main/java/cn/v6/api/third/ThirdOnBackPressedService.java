/*
 * ARouter service through which a partner channel takes over the hall's back key.
 */
package cn.v6.api.third;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务: 合作渠道接管大厅的返回键
 */
public interface ThirdOnBackPressedService extends IProvider {
    void onBackPressed(Activity activity);
}

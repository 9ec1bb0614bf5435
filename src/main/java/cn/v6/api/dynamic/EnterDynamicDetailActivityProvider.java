/*
 * ARouter service that opens the detail page of the dynamic with the given id.
 */
package cn.v6.api.dynamic;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务: 打开动态详情页
 */
public interface EnterDynamicDetailActivityProvider extends IProvider {
    void enterDetailActivity(FragmentActivity activity, String dynamicId);
}

package cn.v6.api.weight;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务: 以弹窗显示 H5 页面
 */
public interface V6CommonH5DialogService extends IProvider {

    void showDialog(FragmentActivity activity, String url);

    /**
     * @param gravity     弹窗位置, 如 "bottom"
     * @param delayMillis 延迟多久显示
     */
    void showDialog(FragmentActivity activity, String url, String gravity, long delayMillis);
}

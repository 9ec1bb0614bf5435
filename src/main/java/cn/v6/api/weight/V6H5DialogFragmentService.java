package cn.v6.api.weight;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务 (/garnetro/v6_h5_common_dialog_fragment_service): 以 DialogFragment 显示 H5 页面
 */
public interface V6H5DialogFragmentService extends IProvider {
    void showH5DialogFragment(FragmentManager fragmentManager, String url);
}

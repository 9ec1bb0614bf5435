package cn.v6.garnetro.ui.fragment;

import android.os.Handler;
import android.os.Looper;

/**
 * VIP 页的主线程 Handler: 随页面创建, 页面的延时请求都经由它
 */
public class VipFragmentHandler extends Handler {
    private final ShopVipFragment fragment;

    public VipFragmentHandler(ShopVipFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(android.os.Message msg) {
        // a request posted for a page that has gone is dropped
        if (fragment.getActivity() != null) {
            super.dispatchMessage(msg);
        }
    }
}

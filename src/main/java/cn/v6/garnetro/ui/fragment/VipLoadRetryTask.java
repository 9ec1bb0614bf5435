/*
 * Each time it runs, requests the VIP page's items for the page type with the current encpass and
 * login uid, with no waiting or checks of its own.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 请求 VIP 页的商品
 */
public class VipLoadRetryTask implements Runnable {
    private final ShopVipFragment fragment;

    public VipLoadRetryTask(ShopVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.engine.getShopItems(Provider.readEncpass(), UserInfoUtils.getLoginUID(), "", fragment.type);
    }
}

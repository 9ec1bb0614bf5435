/*
 * Receives the engine's car-shop results for the car fragment. On success it hides the activity's
 * loading screen, caches the items on the activity and rebuilds the fragment's adapter. On either
 * failure path it hides the loading screen if the activity is still there and shows a toast.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.bean.ShopItemCarBean;
import cn.v6.garnetro.engine.CommodityInfoEngine;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 座驾页的商品: 留在 ShopActivity 后显示
 */
public class ShopCarEngineCallback extends CommodityInfoEngine.CallBack {
    private final ShopCarFragment fragment;

    public ShopCarEngineCallback(ShopCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleCarInfo(ShopItemCarBean bean) {
        if (fragment.activity == null || bean == null) {
            return;
        }
        fragment.activity.hideLoadingScreen();
        // Stored before initAdapter so that the adapter is built from these items.
        fragment.activity.carBean = bean;
        fragment.initAdapter();
    }

    @Override
    public void error(int errorCode) {
        if (fragment.activity != null) {
            fragment.activity.hideLoadingScreen();
        }
        // Shown even when the activity is already gone.
        ToastUtils.showToast("网络异常，请稍后重试");
    }

    @Override
    public void handleErrorInfo(String flag, String msg) {
        if (fragment.activity != null) {
            fragment.activity.hideLoadingScreen();
        }
        ToastUtils.showToast(msg);
    }
}

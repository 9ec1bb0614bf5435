/*
 * Handles the shop engine's results for the VIP page. Item data is cached on the activity, the
 * entry that matches the fragment's type is picked, and the view is refreshed. A purchase updates
 * the cached user's coin balance and shows a toast. Both failure paths hide the loading screen if
 * the activity is still there and show a toast.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.bean.ShopItemBean;
import cn.v6.garnetro.engine.CommodityInfoEngine;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * VIP 页的商品与购买结果: 商品留在 ShopActivity, 取出本页类型的那一项显示; 购买结果交给页面的 Handler
 */
public class VipEngineCallback extends CommodityInfoEngine.CallBack {
    private final ShopVipFragment fragment;

    public VipEngineCallback(ShopVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleVipInfo(ShopItemBean bean) {
        if (fragment.activity == null || bean == null) {
            return;
        }
        fragment.activity.hideLoadingScreen();
        fragment.activity.vipBean = bean;
        // Maps the page type to an item group; for example, "gvip" takes getH(). Any other type
        // leaves the previous item in place.
        if ("pvip".equals(fragment.type)) {
            fragment.item = bean.getZ();
        } else if ("gvip".equals(fragment.type)) {
            fragment.item = bean.getH();
        } else if ("gcard".equals(fragment.type)) {
            fragment.item = bean.getG();
        } else if ("ycard".equals(fragment.type)) {
            fragment.item = bean.getYellowCard();
        }
        // updateView runs only when there is a list to show.
        if (fragment.item != null && fragment.item.getList() != null) {
            fragment.updateView();
        }
    }

    @Override
    public void handleBuyResult(CommodityInfoEngine.BuyResult result) {
        UserBean user = UserInfoUtils.getUserBean();
        if (user != null && result != null) {
            // Keeps the locally cached balance in step with the balance carried in the buy result.
            user.setCoin6(result.getCoin6());
        }
        // The success toast appears even when there is no result or no user.
        ToastUtils.showToast(fragment.getString(cn.v6.xiuchang.R.string.shop_buy_success));
    }

    @Override
    public void error(int errorCode) {
        if (fragment.activity != null) {
            fragment.activity.hideLoadingScreen();
        }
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

/*
 * Turns a tap on a duration row into a confirm dialog and, on confirm, buys the page's prop for
 * that duration through the engine.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.garnetro.bean.ShopItemBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 点击一个时长: 确认后购买本页的商品(prop)该时长
 */
public class VipItemClickListener implements AdapterView.OnItemClickListener {
    private final ShopVipFragment fragment;

    public VipItemClickListener(ShopVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens before the item has loaded, or when the login check fails.
        if (fragment.item == null || !UserInfoUtils.isLoginWithTips(fragment.activity)) {
            return;
        }
        // The position indexes the item's list directly, so the list view's rows must match that
        // list one for one.
        ShopItemBean.Item.ItemDetails detail = fragment.item.getList().get(position);
        // The dialog is kept on the fragment. The negative button has no listener and only closes
        // it; the positive button sends the purchase with the row's getD() value.
        fragment.dialog = new AlertDialog.Builder(fragment.activity)
                .setTitle(fragment.title)
                .setMessage(fragment.getString(cn.v6.xiuchang.R.string.shop_buy_confirm, detail.getD(), detail.getC()))
                .setNegativeButton(cn.v6.xiuchang.R.string.follow_manager_close, null)
                .setPositiveButton(cn.v6.xiuchang.R.string.shop_buy, (d, which) ->
                        fragment.engine.buy(Provider.readEncpass(), UserInfoUtils.getLoginUID(), fragment.prop, detail.getD()))
                .create();
        fragment.dialog.show();
    }
}

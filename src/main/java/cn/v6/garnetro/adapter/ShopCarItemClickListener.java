/*
 * Handles a tap on a car in the shop list by showing a toast with the car name and the first price
 * entry's value, followed by the per-year unit.
 */
package cn.v6.garnetro.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.garnetro.bean.ShopItemCarBean;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 点击一辆座驾: 提示它的名字和年价
 */
public class ShopCarItemClickListener implements AdapterView.OnItemClickListener {
    private final ShopCarAdapter adapter;

    public ShopCarItemClickListener(ShopCarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the list's items are ShopItemCarBean.Item and throws otherwise.
        ShopItemCarBean.Item item = (ShopItemCarBean.Item) parent.getItemAtPosition(position);
        // No toast is shown if the car or its price list is missing or empty.
        if (item != null && item.getCar() != null && item.getList() != null && !item.getList().isEmpty()) {
            ToastUtils.showToast(item.getCar().getCarName() + "：" + item.getList().get(0).getC() + "六币/年");
        }
    }
}

/*
 * Feeds the backpack coupon result into a BackCardListView by writing its fields directly: the
 * kept list, the adapter's rows and the count text. Errors go to HandleErrorUtils, as a toast for
 * a type code or, when the view sits in an Activity, as a flag-and-content result.
 */
package cn.v6.garnetro.v6recharge.activity;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.BackpackCouponBean;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6recharge.R;

import java.util.List;

/**
 * 背包卡券的结果：只列出充值卡，显示张数
 */
class BackCardCallBack implements CallBack<List<BackpackCouponBean>> {

    private final BackCardListView view;

    BackCardCallBack(BackCardListView view) {
        this.view = view;
    }

    @Override
    public void onSucceed(List<BackpackCouponBean> list) {
        // The count below reads view.coupons, so it matches the rows just given to the adapter.
        view.coupons = BackCardListView.filterCards(list);
        view.adapter.setData(view.coupons);
        view.numText.setText(view.getContext().getString(R.string.back_card_num, view.coupons.size()));
    }

    @Override
    public void error(int type) {
        HandleErrorUtils.showErrorToast(type);
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        if (view.getContext() instanceof Activity) {
            HandleErrorUtils.handleErrorResult(flag, content, (Activity) view.getContext());
        }
    }
}

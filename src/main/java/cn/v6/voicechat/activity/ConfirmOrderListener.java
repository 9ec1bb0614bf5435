/*
 * Dialog listener for order actions: the positive button sends operateOrder with the login uid,
 * the stored encpass, the selected order's oid, operateType and two empty strings; the negative
 * button does nothing.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 订单页的确认框：确定后对选中的订单做记下的操作（撤单、拒绝、声优撤单、完成）。
 */
final class ConfirmOrderListener implements DialogUtils.DialogListener {

    private final VoiceOrderActivity activity;

    ConfirmOrderListener(VoiceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void positive(int id) {
        // selectedOrder and operateType are read when the user confirms, so the activity has to
        // set them before the dialog is shown.
        activity.presenter.operateOrder(UserInfoUtils.getLoginUID(), Provider.readEncpass(activity),
                activity.selectedOrder.getOid(), activity.operateType, "", "");
    }

    @Override
    public void negative(int id) {
    }
}

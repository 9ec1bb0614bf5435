/*
 * Shows the room's shop risk warning text in a dialog made by DialogUtils, at most once per
 * instance, and closes it in onDestroyView.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.v6.room.bean.WrapRoomInfo;

import cn.v6.garnetro.v6library.utils.DialogUtils;

/**
 * 带货房间的购物风险提示: 房间信息里有提示时, 进房后提示一次
 */
public class ShopRiskWarnProxy {

    private final Activity activity;
    private final WrapRoomInfo wrapRoomInfo;
    private Dialog dialog;
    /**
     * Set to true just before the dialog is created and never reset, even by onDestroyView, so one
     * instance shows the warning at most once.
     */
    private boolean shown;

    public ShopRiskWarnProxy(Activity activity, WrapRoomInfo wrapRoomInfo) {
        this.activity = activity;
        this.wrapRoomInfo = wrapRoomInfo;
    }

    public void showRiskWarnDialog() {
        // These early returns leave shown false, so a call made before the warning text arrives
        // does not use up the single showing.
        if (shown || activity == null || activity.isFinishing() || wrapRoomInfo == null
                || TextUtils.isEmpty(wrapRoomInfo.getShopRiskWarn())) {
            return;
        }
        shown = true;
        dialog = new DialogUtils(activity).createDiaglog(wrapRoomInfo.getShopRiskWarn());
        dialog.show();
    }

    public void onDestroyView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Drops the reference so the dialog, and the activity it was built with, are not kept by
        // this object.
        dialog = null;
    }
}

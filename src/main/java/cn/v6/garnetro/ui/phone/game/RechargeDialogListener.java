/*
 * Reacts to the two buttons of the low-balance dialog: positive sends the room activity to the
 * recharge screen, and negative only writes a debug log. Neither uses the dialog id.
 */
package cn.v6.garnetro.ui.phone.game;

import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 六币不足的提示: "立即充值"去充值页
 */
final class RechargeDialogListener implements DialogUtils.DialogListener {
    private final GameBreakingEggView view;

    RechargeDialogListener(GameBreakingEggView view) {
        this.view = view;
    }

    @Override
    public void positive(int id) {
        view.roomActivity.toRechargeActivity();
    }

    @Override
    public void negative(int id) {
        LogUtils.d("GameBreakingEggView", "recharge refused");
    }
}

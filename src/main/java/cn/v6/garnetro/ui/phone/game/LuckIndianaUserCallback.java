/*
 * Handles the reply to a purchase of draw shares for one item. On success it toasts item.buyNum,
 * the amount the item asked for rather than any field of the reply, and writes the reply's
 * getUanum into buyedNumText through setBuyedNumText. Failures go to a toast or to the activity's
 * handleErrorResult.
 */
package cn.v6.garnetro.ui.phone.game;

import cn.v6.garnetro.bean.GameLuckIndianaUserBean;
import cn.v6.garnetro.engine.GameLuckIndianaUserEngine;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 买夺宝号的回答: 成功时提示, 显示他在这一期已买的次数 (socket 的份数消息只更新这一期的总份数)
 */
final class LuckIndianaUserCallback implements GameLuckIndianaUserEngine.CallBack {
    private final GameLuckIndianaItemView item;

    LuckIndianaUserCallback(GameLuckIndianaItemView item) {
        this.item = item;
    }

    @Override
    public void result(GameLuckIndianaUserBean bean) {
        ToastUtils.showToast("参与成功, 买了 " + item.buyNum + " 份");
        item.setBuyedNumText(bean.getUanum(), item.buyedNumText);
    }

    @Override
    public void error(int errorCode) {
        HandleErrorUtils.showErrorToast(errorCode);
    }

    @Override
    public void handleErrorInfo(String errorInfo, String errorFlag) {
        item.activity.handleErrorResult(errorFlag, errorInfo);
    }
}

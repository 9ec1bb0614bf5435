/*
 * Handles the fly game's bet reply: success sets resultPending on the game and shows a toast,
 * while failures show a toast or go to the room activity's handleErrorResult with the flag and
 * info swapped into its order.
 */
package cn.v6.garnetro.ui.phone.game;

import cn.v6.garnetro.engine.GamePlaneUserEngine;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 下注的回答: 成功后这一局开奖时显示结算
 */
final class PlaneUserCallback implements GamePlaneUserEngine.CallBack {
    private final GameTakeYouFly game;

    PlaneUserCallback(GameTakeYouFly game) {
        this.game = game;
    }

    @Override
    public void result(ErrorBean error, String sendNo) {
        // Set only on success, so a failed bet marks no result as pending through this callback.
        game.resultPending = true;
        ToastUtils.showToast("下注成功");
    }

    @Override
    public void error(int errorCode, String sendNo) {
        HandleErrorUtils.showErrorToast(errorCode);
    }

    @Override
    public void handleErrorInfo(String errorInfo, String errorFlag, String sendNo) {
        game.gameRoomActivity.handleErrorResult(errorFlag, errorInfo);
    }
}

/*
 * Handles the reply to a sapphire award request in the ball game. On success, the winning balls
 * animate with the server's message, and every outcome clears the fragment's award lock so the
 * player can tap again.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.engine.GameSapphireAwardEngine;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

/**
 * 领蓝宝石奖励的回答: 中奖的球转一圈后提示内容; 之后可以再点
 */
final class AwardEngineListener implements GameSapphireAwardEngine.CallBack {
    private final FragmentTYFGameBall fragment;

    AwardEngineListener(FragmentTYFGameBall fragment) {
        this.fragment = fragment;
    }

    @Override
    public void result(ErrorBean bean, int[] prizeNums) {
        fragment.startBallAnimation(prizeNums, bean.getContent());
        fragment.resetCanAward();
    }

    @Override
    public void error(int errorCode) {
        HandleErrorUtils.showErrorToast(errorCode);
        // resetCanAward runs in all three callbacks. Without it, the grid would ignore every later
        // tap.
        fragment.resetCanAward();
    }

    @Override
    public void handleErrorInfo(String errorInfo, String errorFlag) {
        fragment.gameActivity.handleErrorResult(errorFlag, errorInfo);
        fragment.resetCanAward();
    }
}

/*
 * Receives the outcome of a break request and only records it on the view, filling the text or
 * error fields and then breakState. Nothing is drawn here; the page reads these fields later.
 */
package cn.v6.garnetro.ui.phone.game;

import cn.v6.garnetro.bean.GameAwardBean;
import cn.v6.garnetro.engine.BreakingEggEngine;

import java.util.List;

/**
 * 砸蛋请求的回答: 记下结果和状态(1 砸中, 2 服务端的结果码, 3 错误号), 锤子晃完这一下后 processResult 按状态处理
 */
final class BreakingEggCallback implements BreakingEggEngine.CallBack {
    private final GameBreakingEggView view;

    BreakingEggCallback(GameBreakingEggView view) {
        this.view = view;
    }

    @Override
    public void result(List<GameAwardBean> awards) {
        // When formatAwards yields an empty string, the consolation text is used in place of the
        // congratulation text.
        String text = GameBreakingEggView.formatAwards(awards);
        view.hammerResultText = text.isEmpty() ? "很遗憾, 这次什么也没砸到" : "恭喜获得 " + text;
        // The state is written after the text, so code that sees state 1 also finds
        // hammerResultText filled.
        view.breakState = 1;
    }

    @Override
    public void handleErrorInfo(String flag, String errorMessage) {
        view.breakResultCode = flag;
        view.errorMessage = errorMessage;
        view.breakState = 2;
    }

    @Override
    public void error(int errorCode) {
        view.errorCode = errorCode;
        view.breakState = 3;
    }
}

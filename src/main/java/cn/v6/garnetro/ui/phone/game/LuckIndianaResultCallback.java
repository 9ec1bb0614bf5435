/*
 * Applies one item's draw result: the bean fills the result page, the show-result flag is set and
 * switchPage changes the view. These are the same three steps PageHandler runs on a socket
 * GAME_END. Errors go to a toast, or to the item's activity with the flag and info swapped into
 * handleErrorResult's order.
 */
package cn.v6.garnetro.ui.phone.game;

import cn.v6.garnetro.bean.GameLuckIndianaResultBean;
import cn.v6.garnetro.engine.GameLuckIndianaResultEngine;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

/**
 * 一期的开奖结果: 换到结果页, 倒数完进入下一期
 */
final class LuckIndianaResultCallback implements GameLuckIndianaResultEngine.CallBack {
    private final GameLuckIndianaItemView item;

    LuckIndianaResultCallback(GameLuckIndianaItemView item) {
        this.item = item;
    }

    @Override
    public void result(GameLuckIndianaResultBean resultBean) {
        item.initResultPageData(resultBean);
        // Set before switchPage. PageHandler also checks this flag, so it does not let GAME_START
        // overwrite this item.
        item.setmIfShowResultPage(true);
        item.switchPage();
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

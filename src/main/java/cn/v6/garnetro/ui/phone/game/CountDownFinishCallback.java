/*
 * Links a draw item's countdown view to that item: when the countdown ends it calls showWaitPage
 * on the item, which owns the next steps.
 */
package cn.v6.garnetro.ui.phone.game;

import cn.v6.garnetro.widgets.phone.CountDownTimeSurfaceView;

/**
 * 倒计时抽奖的一期到时: 换到"等待揭晓", 倒数完取开奖结果
 */
final class CountDownFinishCallback implements CountDownTimeSurfaceView.CallBackCountEnd {
    private final GameLuckIndianaItemView item;

    CountDownFinishCallback(GameLuckIndianaItemView item) {
        this.item = item;
    }

    @Override
    public void onCountEnd() {
        item.showWaitPage();
    }
}

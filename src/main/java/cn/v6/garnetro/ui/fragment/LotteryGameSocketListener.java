/*
 * Passes lottery game socket callbacks to the room fragment. Each message is posted to the UI
 * thread and delivered only if the fragment is still active for its current activity when the task
 * runs.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.bean.LotteryGameGetBean;
import cn.v6.garnetro.socket.chat.LotteryGameListener;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

/**
 * 抽奖游戏的 socket 消息(在 socket 的线程来)交给界面线程上的房间页, 页面已离开时不再处理
 */
final class LotteryGameSocketListener implements LotteryGameListener {

    private final BaseRoomFragment fragment;

    LotteryGameSocketListener(BaseRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLotteryGame(final LotteryGameBean bean) {
        RxSchedulersUtil.doOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted task, not before posting, because the page can leave
                // between the socket event and the moment the UI thread runs the task.
                if (fragment.isFragmentActive(fragment.getActivity())) {
                    fragment.onLotteryGameMessage(bean);
                }
            }
        });
    }

    @Override
    public void onLotteryGameList(final LotteryGameGetBean bean) {
        RxSchedulersUtil.doOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.isFragmentActive(fragment.getActivity())) {
                    fragment.onLotteryGameList(bean);
                }
            }
        });
    }
}

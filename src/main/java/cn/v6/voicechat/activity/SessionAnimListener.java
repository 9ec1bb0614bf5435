/*
 * runOnUiThread runs notifyChatChanged at once if the call is already on the main thread and
 * otherwise posts it there, so the chat list refresh always touches views on the UI thread.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.surfaceanim.OnFinishAnimListener;

/**
 * 礼物动画都播完之后刷新聊天列表（在主线程）。
 */
final class SessionAnimListener implements OnFinishAnimListener {

    private final SessionActivity activity;

    SessionAnimListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.runOnUiThread(activity::notifyChatChanged);
    }
}

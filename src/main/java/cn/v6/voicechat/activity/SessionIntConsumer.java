/*
 * Sets the room's golden leaf counter text to the received count as a decimal string; it touches a
 * view, so it has to run on the main thread.
 */
package cn.v6.voicechat.activity;

import io.reactivex.functions.Consumer;

/**
 * 在主线程显示房间收集到的金叶子数。
 */
final class SessionIntConsumer implements Consumer<Integer> {

    private final SessionActivity activity;

    SessionIntConsumer(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Integer value) {
        activity.goldenLeafNum.setText(String.valueOf(value));
    }
}

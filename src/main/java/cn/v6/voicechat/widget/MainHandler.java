/*
 * Handler on the given Looper that scrolls the room's chat list to its newest item when it
 * receives message 1.
 */
package cn.v6.voicechat.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 发出一句话或键盘收起之后（消息 1）把房间的聊天列表滚到最新一条。
 */
final class MainHandler extends Handler {

    private final BaseInputDialog dialog;

    MainHandler(BaseInputDialog dialog, Looper looper) {
        super(looper);
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        if (msg.what == 1) {
            dialog.mActivity.roolChatBottom();
        }
    }
}

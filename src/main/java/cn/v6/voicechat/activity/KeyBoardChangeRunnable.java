/*
 * Carries one keyboard change. When run, it offsets the gift animation by the keyboard height if
 * the keyboard is shown, or by the activity's chatHeight if it is hidden, then scrolls the chat to
 * the bottom.
 */
package cn.v6.voicechat.activity;

/**
 * 软键盘打开时礼物动画移到键盘之上，收起后回到聊天区之上，并把聊天滚到最新一条。
 */
final class KeyBoardChangeRunnable implements Runnable {

    private final SessionActivity activity;
    private final boolean isShow;
    private final int height;

    KeyBoardChangeRunnable(SessionActivity activity, boolean isShow, int height) {
        this.activity = activity;
        this.isShow = isShow;
        this.height = height;
    }

    @Override
    public void run() {
        // height is fixed at construction, while chatHeight is read when the runnable runs.
        activity.setAnimOffset(isShow ? height : activity.chatHeight);
        activity.roolChatBottom();
    }
}

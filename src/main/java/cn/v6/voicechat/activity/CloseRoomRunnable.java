/*
 * Finishes the session activity when run, so it can be posted to run later.
 */
package cn.v6.voicechat.activity;

/**
 * 网络出错提示之后关闭房间。
 */
final class CloseRoomRunnable implements Runnable {

    private final SessionActivity activity;

    CloseRoomRunnable(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}

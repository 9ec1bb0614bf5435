/*
 * Calls showKeyboard on the search activity when run, so it can be posted after the screen opens.
 */
package cn.v6.voicechat.activity;

/**
 * 搜索页打开后延时弹出键盘。
 */
final class KeyboardShowRunnable implements Runnable {

    private final VoiceActorSearchActivity activity;

    KeyboardShowRunnable(VoiceActorSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showKeyboard();
    }
}

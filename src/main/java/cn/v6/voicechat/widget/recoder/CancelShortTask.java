/*
 * Stops nothing itself. It sends a MSG_ACTION_ACTIVITY_DESTROYED message to the singleton manager,
 * with obj true unless the recording was flagged as under a second.
 */
package cn.v6.voicechat.widget.recoder;

/**
 * 松手后的收尾：录音够长时交出文件，太短时只释放录音
 */
class CancelShortTask implements Runnable {

    private final boolean lessThanSecond;

    CancelShortTask(IVoiceAudioState state, boolean lessThanSecond) {
        this.lessThanSecond = lessThanSecond;
    }

    @Override
    public void run() {
        VoiceAudioStateMessage message = VoiceAudioStateMessage.obtain();
        message.what = VoiceRecordManager.MSG_ACTION_ACTIVITY_DESTROYED;
        message.obj = !lessThanSecond;
        VoiceRecordManager.getInstance().dispatchMessage(message);
    }
}

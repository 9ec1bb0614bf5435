/*
 * Adds no behaviour of its own; the constructor only forwards the state to RecordingEndTask.
 */
package cn.v6.voicechat.widget.recoder;

/**
 * 倒计时中松手后结束录音，交出文件
 */
class StopDuringCountdownTask extends RecordingEndTask {

    StopDuringCountdownTask(IVoiceAudioState state) {
        super(state);
    }
}

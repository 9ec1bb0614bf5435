/*
 * Adds no behaviour of its own; the constructor only passes the state to RecordingEndTask.
 */
package cn.v6.voicechat.widget.recoder;

/**
 * 倒计时中走到 0 后结束录音，交出文件
 */
class StoppingEndTask extends RecordingEndTask {

    StoppingEndTask(IVoiceAudioState state) {
        super(state);
    }
}

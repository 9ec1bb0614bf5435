/*
 * Inherits run from RecordingEndTask unchanged, so it ends the recording the same way.
 */
package cn.v6.voicechat.widget.recoder;

/**
 * 显示取消提示时倒计时走完：没有松手取消，照常结束录音并交出文件
 */
class PausedEndTask extends RecordingEndTask {

    PausedEndTask(IVoiceAudioState state) {
        super(state);
    }
}

/*
 * Pairs a what code with one argument; obtain always allocates a new message.
 */
package cn.v6.voicechat.widget.recoder;

/**
 * 交给录音状态的消息：类型和参数（倒计时秒数，或录音结束时是否交出文件）
 */
class VoiceAudioStateMessage {

    int what;
    Object obj;

    static VoiceAudioStateMessage obtain() {
        return new VoiceAudioStateMessage();
    }
}

/*
 * Builds the chat-socket command for asking to take a seat in a radio room. sex and seat go into a
 * content object. RadioMsgUseCase.command wraps that object with the command name and the convert
 * flag, and generateCommand turns the result into the string that is sent. Call
 * setIsVideoConvertRadio before convert, because the flag is read only when convert runs.
 */
package cn.v6.multivideo.converter;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.usecase.RadioMsgUseCase;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;

/**
 * 语音房申请上麦 (聊天 socket): {"t":"voice_request","content":{"sex":..,"seat":..,"convert":"1"|"0"}};
 * convert 为 "1" 时是视频转成的语音房
 */
public class MakeVoiceRequestCommandConverter extends TcpRequestConverter<TcpResponse> {

    private final String sex;
    private final String seat;
    /**
     * Not final and false by default, so a converter used without the setter sends the ordinary
     * radio-room form.
     */
    private boolean isVideoConvertRadio;

    public MakeVoiceRequestCommandConverter(String sex, String seat) {
        this.sex = sex;
        this.seat = seat;
    }

    public void setIsVideoConvertRadio(boolean isVideoConvertRadio) {
        this.isVideoConvertRadio = isVideoConvertRadio;
    }

    @Override
    public TcpRequest convert(Bundle data) {
        try {
            JSONObject content = new JSONObject();
            // A null sex or seat becomes an empty string, so both keys are always present in
            // content.
            content.put("sex", sex == null ? "" : sex);
            content.put("seat", seat == null ? "" : seat);
            return new TcpRequest(generateCommand(RadioMsgUseCase.command("voice_request", content, isVideoConvertRadio)));
        } catch (JSONException e) {
            // A JSON failure yields a request with an empty command instead of throwing to the
            // caller.
            return new TcpRequest("");
        }
    }
}

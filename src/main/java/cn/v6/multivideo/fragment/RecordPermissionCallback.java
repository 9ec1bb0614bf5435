/*
 * Keeps a voice-change event until record permission is granted. Then it sends the event's seat,
 * state and target uid through the room page's message use case.
 */
package cn.v6.multivideo.fragment;

import cn.v6.sixroom.sglistmodule.event.SendVoiceChangeSoundEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;

/**
 * 自己在麦上变声: 录音权限到手后, 由语音房页面把变声指令发出去
 */
public class RecordPermissionCallback implements PermissionManager.PermissionListener {

    private final RadioFragment fragment;
    private final SendVoiceChangeSoundEvent event;

    public RecordPermissionCallback(RadioFragment fragment, SendVoiceChangeSoundEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onGranted() {
        // The use case is taken from the page at grant time, not at construction, through the
        // static getRadioMsgUseCase.
        RadioFragment.getRadioMsgUseCase(fragment).sendVoiceChangeSound(event.getSeat(), event.getState(), event.getTuid());
    }
}

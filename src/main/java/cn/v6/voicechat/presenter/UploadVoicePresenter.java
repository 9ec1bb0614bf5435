/*
 * Shared presenter for voice and audio uploads. getInstance hands out one object, and each engine
 * is built on first use, then kept and reused. Each engine reports through a callback holding the
 * presenter.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.UploadVoiceBean;
import cn.v6.voicechat.engine.UploadAudioEngine;
import cn.v6.voicechat.engine.UploadVoiceEngine;
import cn.v6.voicechat.mvp.interfaces.UploadVoiceViewable;

public class UploadVoicePresenter {

    UploadVoiceViewable view;
    private static volatile UploadVoicePresenter uploadPresenter;
    private UploadVoiceEngine voiceEngine;
    private UploadAudioEngine audioEngine;

    /**
     * Uses double-checked locking. The volatile field lets the unlocked first check see a fully
     * built object, and the second check inside the lock stops two threads from both creating one.
     */
    public static UploadVoicePresenter getInstance() {
        if (uploadPresenter == null) {
            synchronized (UploadVoicePresenter.class) {
                if (uploadPresenter == null) {
                    uploadPresenter = new UploadVoicePresenter();
                }
            }
        }
        return uploadPresenter;
    }


    /**
     * There is one listener slot on a shared object, so the most recent caller replaces any
     * earlier view.
     */
    public void setUploadVoiceListener(UploadVoiceViewable view) {
        this.view = view;
    }

    public void uploadVoice(UploadVoiceBean uploadBean) {
        if (voiceEngine == null) {
            voiceEngine = new UploadVoiceEngine(new UploadVoiceCallback(this));
        }
        voiceEngine.sendByteVoice(uploadBean);
    }

    public void uploadAudio(UploadVoiceBean uploadBean) {
        if (audioEngine == null) {
            audioEngine = new UploadAudioEngine(new UploadAudioCallback(this));
        }
        audioEngine.sendVoice(uploadBean);
    }
}

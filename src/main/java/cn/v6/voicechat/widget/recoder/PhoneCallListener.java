/*
 * Any call state other than idle, meaning ringing or off-hook, ends the recording through
 * destroyRecord. A return to idle does nothing.
 */
package cn.v6.voicechat.widget.recoder;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 来电或通话时结束录音，录到的照常交出
 */
class PhoneCallListener extends PhoneStateListener {

    private final VoiceRecordManager manager;

    PhoneCallListener(VoiceRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            manager.destroyRecord();
        }
    }
}

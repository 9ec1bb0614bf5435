/*
 * Maps telephony state broadcasts to one boolean callback. Until setPhoneWorkListener supplies a
 * listener, broadcasts are dropped.
 */
package cn.v6.garnetro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 电话状态: 来电响铃或通话中时告诉播放页 (暂停画面和声音), 挂断后再告诉它 (恢复播放)
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    public interface PhoneWorkListener {
        /**
         * @param working true 电话响铃或通话中, false 挂断
         */
        void onPhoneWork(boolean working);
    }

    /**
     * Only one listener is kept. Setting another replaces it, and setting null turns reporting
     * off.
     */
    private PhoneWorkListener phoneWorkListener;

    public void setPhoneWorkListener(PhoneWorkListener phoneWorkListener) {
        this.phoneWorkListener = phoneWorkListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (state == null || phoneWorkListener == null) {
            return;
        }
        // Any non-idle state, ringing or off-hook, reports true, while idle reports false.
        phoneWorkListener.onPhoneWork(!TelephonyManager.EXTRA_STATE_IDLE.equals(state));
    }
}

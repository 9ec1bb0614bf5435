/*
 * Pauses the room's audio while a one-to-one call is outgoing or connected and resumes it when the
 * call disconnects. All three callbacks switch to the main thread and do nothing while the
 * presenter is null.
 */
package cn.v6.voicechat.activity;

import android.view.SurfaceView;

import io.rong.callkit.IRongCallListenerAdpter;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

/**
 * 一对一通话占用声音：通话拨出或接通时暂停房间的声音（不再播放、报零音量），通话结束后恢复。
 */
final class SessionRongCallListener extends IRongCallListenerAdpter {

    private final SessionActivity activity;

    SessionRongCallListener(SessionActivity activity) {
        this.activity = activity;
    }

    /**
     * Both outgoing and connected call this, so a dialed call that connects pauses the presenter
     * twice.
     */
    private void pauseRoom() {
        activity.runOnUiThread(() -> {
            if (activity.micListPresenter != null) {
                activity.micListPresenter.onPause();
            }
        });
    }

    @Override
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localView) {
        pauseRoom();
    }

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView remoteVideoView) {
        pauseRoom();
    }

    @Override
    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        activity.runOnUiThread(() -> {
            if (activity.micListPresenter != null) {
                activity.micListPresenter.onResume();
            }
        });
    }
}

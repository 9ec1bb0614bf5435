package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud CallKit's 1:1 call screen, written for this program. Opened by the
 * io.rong.intent.action.voip.SINGLEAUDIO / SINGLEVIDEO intents with targetId, callAction and
 * price extras, it starts the call on RongCallClient and shows who is called and a hang-up
 * button; with no real-time engine here nobody answers, so the call rings until it is hung up.
 * The listener registered here hears the call's events.
 */
public class SingleCallActivity extends Activity {

    private static IRongCallListener callListener;
    private RongCallSession session;

    public static void registRongCallListener(IRongCallListener listener) {
        callListener = listener;
        RongCallClient.getInstance().setVoIPCallListener(listener);
    }

    public static void unRegistRongCallListener() {
        callListener = null;
        RongCallClient.getInstance().setVoIPCallListener(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String targetId = getIntent().getStringExtra("targetId");
        boolean video = AudioPlugin.ACTION_SINGLE_VIDEO.equals(getIntent().getAction());
        RongCallClient.getInstance().setVoIPCallListener(callListener);
        session = RongCallClient.getInstance().startCall(targetId,
                video ? RongCallCommon.CallMediaType.VIDEO : RongCallCommon.CallMediaType.AUDIO);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(targetId);
        name.setText(user != null && user.getName() != null ? user.getName() : targetId);
        root.addView(name);
        TextView state = new TextView(this);
        state.setText(video ? R.string.rc_voip_video_calling : R.string.rc_voip_audio_calling);
        root.addView(state);
        Button hangUp = new Button(this);
        hangUp.setText(R.string.rc_voip_hangup);
        hangUp.setOnClickListener(v -> finish());
        root.addView(hangUp);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        if (session != null) {
            RongCallClient.getInstance().hangUpCall(session.getCallId());
        }
        super.onDestroy();
    }
}
